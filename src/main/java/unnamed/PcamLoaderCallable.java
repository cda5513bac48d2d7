/*
 * Loads configuration data for request 1 of the owner's reader, as chosen by type: 0 resolves the
 * module's pcam, pcopt and folder files into a PcamFiles, and any other type returns the request
 * itself. Both read the request afresh on each call.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.Callable;

public final class PcamLoaderCallable implements Callable {
	public final int type;
	public final ConfigFileManager owner;

	public PcamLoaderCallable(ConfigFileManager configFileManager, int type) {
		this.type=type;
		this.owner=configFileManager;
	}

	@Override
	public final Object call() {
		switch (type) {
			case 0: {
				ConfigReader configReader = this.owner.reader;
				RequestData requestData = configReader.getRequest(1);
				File fileInfo_set1 = null;
				File fileInfo_set2 = null;
				File fileInfo_set3 = null;
				if (requestData == null) {
					// With no request, event 15315 is logged and null is returned.
					configReader.eventLogger.logEvent(15315);
				} else {
					String folder = requestData.getModule().getName();
					File file1 = Check.resolveFile(folder, "pcam.jar", configReader.getBaseDir());
					fileInfo_set1 = file1;
					// Falls back to a file named pcam when pcam.jar is missing; the fallback is
					// not checked for existence.
					if (!fileInfo_set1.exists()) {
						File file2 = Check.resolveFile(folder, "pcam", configReader.getBaseDir());
						fileInfo_set1 = file2;
					}
					File file3 = Check.resolveFile(folder, "pcopt", configReader.getBaseDir());
					fileInfo_set2 = file3;
					// An empty name resolves to the module folder itself.
					File file4 = Check.resolveFile(folder, "", configReader.getBaseDir());
					fileInfo_set3 = file4;
				}
				// The constructor takes the folder before the pcopt file.
				PcamFiles cf
						= (requestData == null) ? null : new PcamFiles(requestData.getModule(), fileInfo_set1, fileInfo_set3, fileInfo_set2);
				{
					return cf;
				}
			}
			default: {
				ConfigReader configReader = this.owner.reader;
				{
					 RequestData requestData2 = configReader.getRequest(1);
				// Never returns null: a missing request is replaced by the default instance.
				return (requestData2 == null) ? RequestData.getDefaultInstance() : requestData2; }
			}
		}
	}
}
