package unnamed;

import android.content.Context;

/**
 * Gives access to the scheduler, context, config, store and executor.
 */
public interface ServiceLocator
{
	TaskScheduler getScheduler();

	Context getContext();

	ConfigStore getConfig();

	Config2 getStore();

	TaskExecutor getExecutor();

	/** Throws when the services are not set up yet (MultiTask kind 15). */
	void checkReady();

	default TaskScheduler scheduler()
	{
		return getScheduler();
	}
}
