/*
 * Drives TaskRunner.submit and TaskRunner.cancel with a Recorder whose background work blocks on a
 * latch, so each test decides whether cancel lands before or after the work ends. The calls list
 * captures the main-thread callbacks in the order they run. TestMedia.idleUntil spins until
 * "finish" appears, because finish is recorded last. In each expected list, one of onSuccess,
 * onError or onCancel comes before finish.
 */
package app.scheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import video.cutter.videocompress.TestMedia;

import static org.junit.Assert.assertEquals;

/** The scheduler behind the compress screens' row lists. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    /** Records its main-thread calls; its work waits for the latch, then returns or throws. */
    static class Recorder extends TaskCallback {
        /**
         * Appended to by the callbacks; read only after idleUntil has seen "finish".
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Held closed so that doInBackground stays blocked; counting down before submit lets the
         * work return at once.
         */
        final CountDownLatch go = new CountDownLatch(1);
        final RuntimeException failure;

        Recorder(RuntimeException failure) {
            this.failure = failure;
        }

        public Object doInBackground() {
            try {
                go.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // The given exception leaves the background thread here; errorReachesOnError expects
            // its message in onError.
            if (failure != null) throw failure;
            return "rows";
        }

        public void onSuccess(Object result) {
            calls.add("success " + result);
        }

        public void onError(Throwable error) {
            calls.add("error " + error.getMessage());
        }

        public void onCancel() {
            calls.add("cancel");
        }

        /** The runner's last step, posted after the result or error. */
        void finish() {
            // The base class's finish runs before the record is added.
            super.finish();
            calls.add("finish");
        }
    }

    @Test
    public void cancelledResultIsDroppedAndOnCancelReached() throws Exception {
        Recorder task = new Recorder(null);
        TaskRunner.submit(task);
        // Cancel is issued while doInBackground is still blocked on the latch, so the later "rows"
        // result is dropped.
        TaskRunner.cancel(task);
        task.go.countDown();
        TestMedia.idleUntil(() -> task.calls.contains("finish"));
        assertEquals(List.of("cancel", "finish"), task.calls);

        // A task that ran to its end can no longer be cancelled.
        Recorder done = new Recorder(null);
        done.go.countDown();
        TaskRunner.submit(done);
        TestMedia.idleUntil(() -> done.calls.contains("finish"));
        // Cancel after finish changes nothing, so the list still holds only success and finish.
        TaskRunner.cancel(done);
        assertEquals(List.of("success rows", "finish"), done.calls);
    }

    @Test
    public void errorReachesOnError() throws Exception {
        Recorder task = new Recorder(new IllegalStateException("bad row"));
        task.go.countDown();
        TaskRunner.submit(task);
        TestMedia.idleUntil(() -> task.calls.contains("finish"));
        assertEquals(List.of("error bad row", "finish"), task.calls);
    }
}
