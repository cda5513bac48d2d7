/*
 * Queued task that turns a JSON props object into text in the background, then calls
 * setNativeViewHierarchy through Bridge for registered view nodes whose tag is in its target set.
 * Type 0 always produces the text and sets matching nodes to status 3, skipping nodes already at
 * 3. Any other type produces null when the props equal the callback's last props, and otherwise
 * sets matching nodes to status 2. A node is only touched when the task's timestamp is at least
 * the node's.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class ViewHierarchyTask extends QueuedTask
{

	public final int type;
	public final JSONObject props;
	public final HashSet targetTags;
	public final long timestamp;

	public ViewHierarchyTask(final SerializedKey bridge, final HashSet tags, final JSONObject data, final long timestamp, final int type)
	{
		super(bridge);
		this.type = type;
		// The tags are copied, so later changes to the caller's set leave the targets unchanged.
		this.targetTags = new HashSet(tags);
		this.props = data;
		this.timestamp = timestamp;
	}

	public void notifyViewHierarchy(String dumpId)
	{
		final ViewRegistry avh = ViewRegistry.instance;

		if (avh != null)
		{
			Iterator iterator = Collections.unmodifiableCollection(avh.nodes).iterator();

			while (iterator.hasNext())
			{
				final ViewNode pane = (ViewNode) iterator.next();

				if (this.targetTags.contains(pane.tag))
				{
					final ViewHierarchyState node = pane.state;

					if (this.timestamp >= node.timestamp && node.status != 3)
					{
						node.status = 3;
						Bridge.instance.callJs(node.getData(), "setNativeViewHierarchy", dumpId, node.viewTag);
					}
				}
			}
		}
	}

	@Override
	public final Object doInBackground(final Object[] avoid)
	{
		SerializedKey callback;
		Object string;

		switch (type) {

			case 0:
				string = this.props.toString();
				break;

			default:
				callback = this.callback;

				// skip sending when the props did not change
				if (JsonUtils.isEqual(this.props, (JSONObject) callback.lastProps)) {
					string = null;
				} else {
					callback.lastProps = this.props;
					string = this.props.toString();
				}
				break;
		}
		return string;
	}

	@Override
	public final void onPostExecute(final Object result)
	{
		switch (type) {

			case 0:
				final String dumpId = (String) result;
				this.notifyViewHierarchy(dumpId);
				super.runNext(dumpId);
				break;

			default:
				this.runNext((String) result);
				break;
		}

	}

	@Override
	public final void runNext(final String dumpId)
	{
		switch (type) {

			case 0:
				this.notifyViewHierarchy(dumpId);
				super.runNext(dumpId);
				break;

			default:
				if (!TextUtils.isEmpty(dumpId))
				{
					final ViewRegistry avh = ViewRegistry.instance;

					if (avh != null)
					{
						Iterator iterator = Collections.unmodifiableCollection(avh.nodes).iterator();

						while (iterator.hasNext())
						{
							final ViewNode pane = (ViewNode) iterator.next();

							if (this.targetTags.contains(pane.tag))
							{
								final ViewHierarchyState node = pane.state;

								if (this.timestamp >= node.timestamp)
								{
									node.status = 2;
									Bridge.instance.callJs(node.getData(), "setNativeViewHierarchy", dumpId, node.viewTag);
								}
							}
						}
					}
				}
				super.runNext(dumpId);
				break;
		}
	}
}
