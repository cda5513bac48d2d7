/*
 * Encodes a ClientInfo into an ObjectEncoderContext as two named fields. The client type is always
 * the same fixed constant, and the Android client info comes from the holder's field.
 */
package unnamed;

import java.io.IOException;

public final class ClientInfoEncoder implements ObjectEncoder
{
	public static final ClientInfoEncoder INSTANCE;
	public static final FieldKey CLIENT_TYPE_KEY;
	public static final FieldKey ANDROID_CLIENT_INFO_KEY;

	static
	{
		INSTANCE = new ClientInfoEncoder();
		CLIENT_TYPE_KEY = FieldKey.of("clientType");
		ANDROID_CLIENT_INFO_KEY = FieldKey.of("androidClientInfo");
	}

	@Override
	public final void encode(Object obj, Object obj2) throws IOException
	{
		// Both casts throw ClassCastException if a caller passes any other types.
		ClientInfo clientInfo = (ClientInfo) obj;
		ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
		ClientInfoHolder clientInfoHolder = (ClientInfoHolder) clientInfo;
		{
			clientInfoHolder.getClass();
			// The client type is written whatever the input holds, and it goes before the nested
			// Android info.
			objectEncoderContext.add(CLIENT_TYPE_KEY, ClientType.ANDROID_FIREBASE);
			AndroidClientInfo androidClientInfo = clientInfoHolder.androidClientInfo;
			objectEncoderContext.add(ANDROID_CLIENT_INFO_KEY, androidClientInfo);
		}
	}
}
