/*
 * Supplies a saved-state Bundle in one of two modes chosen by the constructor. The SerializedKey
 * constructor creates an empty, insertion-ordered set of class names and registers itself under
 * the Restarter key. saveState then writes that set as the "classes_to_restore" string list. The
 * activity constructor only keeps the activity, and saveState returns an empty Bundle.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public final class RestarterProvider implements StateBundleProvider {
	// 0: registry is a AppCompatActivity, 1: registry is the set of class names to restore
	public final int kind;

	public final Object registry;

	public RestarterProvider(SerializedKey savedStateRegistryOwner) {
		kind = 1;
		registry = new LinkedHashSet();
		// Both fields are assigned before this object is handed to the owner.
		savedStateRegistryOwner.registerProvider("androidx.savedstate.Restarter", this);
	}

	@Override
	public final Bundle saveState() {
		switch (kind) {
		case 0: {
			Bundle bundle = new Bundle();
			((AppCompatActivity) registry).getDelegate().getClass();
			return bundle;
		}
		default: {
			Bundle bundle = BundleFactory.create(Arrays.copyOf(new KeyValuePair[0], 0));
			List classNames = CollectionUtils.toList((LinkedHashSet) registry);
			// putStringArrayList needs an ArrayList, so the list is reused when it already is one
			// and copied otherwise.
			bundle.putStringArrayList("classes_to_restore", classNames instanceof ArrayList ? (ArrayList) classNames : new ArrayList(classNames));
			return bundle;
		}
		}
	}

	public RestarterProvider(AppCompatActivity hostActivity) {
		kind = 0;
		registry = hostActivity;
	}
}
