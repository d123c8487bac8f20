/*
 * The two answers of DialogConfirmDelete.
 */
package evtatec.wedding.frame.weddingcollage.myinterface;

public interface IDialogDelete {
	void OnYesClick();

	void OnNoClieck();
}
