/*
 * Prints the byte size of each file named in args, building one ParallelRunner.Task per path and
 * passing them all to runAll in one call.
 */
import com.bytedance.pangle.parallel.ParallelRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class Example {

    public static void main(String[] args) {
        ParallelRunner.Task[] tasks = new ParallelRunner.Task[args.length];
        for (int i = 0; i < args.length; i++) {
            // Final copy for the anonymous class to capture.
            final String path = args[i];
            tasks[i] = new ParallelRunner.Task() {
                @Override
                public final void execute() throws IOException {
                    System.out.println(path + ": " + Files.size(Paths.get(path)) + " bytes");
                }
            };
        }
        ParallelRunner.runAll(tasks);
    }
}
