/*
 * A task that handlerDoWork runs on the UI thread.
 */
package gioi.developer.mylib;

public interface IHandler {
	void doWork();
}
