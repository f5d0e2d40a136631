// Stand-in for the Bukkit API: one thread is the server's main thread; a tick is 50 ms.
package org.bukkit.scheduler;

import java.util.*;
import java.util.concurrent.*;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();
    private final List<Future<?>> tasks = new ArrayList<>();

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(mainThread.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS));
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.forEach(task -> task.cancel(false));
        tasks.clear();
    }

    public <T> Future<T> callSyncMethod(JavaPlugin plugin, Callable<T> task) {
        return mainThread.submit(task);
    }

}
