/*
 * TaskListener that ExecutorManager attaches to each task it runs; when the task finishes, it
 * drops the task from the manager's set and detaches itself.
 */
package app.async;

public class TaskRemover implements CustomAsyncTask.TaskListener
{
    public final ExecutorManager manager;
    public final CustomAsyncTask task;
    
    public TaskRemover(final ExecutorManager manager, final CustomAsyncTask task) {
        this.manager = manager;
        this.task = task;
    }
    
    @Override
    public void onTaskFinished() {
        ExecutorManager.getTasks(this.manager).remove(this.task);
        this.task.removeListener(this);
    }
}
