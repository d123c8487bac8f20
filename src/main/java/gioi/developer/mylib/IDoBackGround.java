/*
 * Work run off the main thread, then completion on it.
 */
package gioi.developer.mylib;

public interface IDoBackGround {
	void onDoBackGround(boolean isCancelled);

	void onComplelted();
}
