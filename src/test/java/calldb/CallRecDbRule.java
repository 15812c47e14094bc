/*
 * JUnit rule that clears the CallRecDbHolder and AudioRecorder singletons before and after each
 * test. It also swaps Room's task executor for one that runs all work on the calling thread and
 * reports that thread as the main thread.
 */
package calldb;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import org.junit.rules.ExternalResource;

import recorder.AudioRecorder;

/**
 * Resets the recording singletons around a test and runs Room's background work inline.
 */
public class CallRecDbRule extends ExternalResource {

    @Override
    protected void before() {
        CallRecDbHolder.instance = null;
        AudioRecorder.instance = null;
        // Running disk and main-thread work inline lets LiveData updates and database writes
        // finish before the next test statement.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                return true;
            }
        });
    }

    @Override
    protected void after() {
        if (CallRecDbHolder.instance != null) {
            CallRecDbHolder.instance.database.close();
        }
        CallRecDbHolder.instance = null;
        AudioRecorder.instance = null;
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /**
     * Creates the holder on first use, so a test that never calls dao opens no database.
     */
    public CallRecDao dao() {
        if (CallRecDbHolder.instance == null) {
            CallRecDbHolder.instance = new CallRecDbHolder();
        }
        return CallRecDbHolder.instance.database.callRecDao();
    }
}
