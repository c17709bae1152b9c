/*
 * The work and cancel hooks that BackgroundTask calls around its AsyncTask.
 */
package pdfreader;

public interface TaskCallback<Params,Result> {
    Result doInBackground(Params... params);
    void beforeCancel();
    void afterCancel();
}
