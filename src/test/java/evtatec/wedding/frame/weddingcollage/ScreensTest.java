/*
 * Robolectric tests for MyPhoto's photo grid with its delete, share and crop steps, and for
 * SelectImage's category menu fed by a local HTTP server. setUp writes test files into the photo
 * folder and points Config.SERVER at the server; the helpers act on views and then idle the main
 * looper, so posted work and fragment changes finish before each assertion.
 */
package evtatec.wedding.frame.weddingcollage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.sun.net.httpserver.HttpServer;
import gioi.developer.util.UtilLibImageLoader;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	File mFolder = Config.getFolderPhoto();
	HttpServer mServer;
	/**
	 * Each category's icon link is a.png; org.json accepts the single quotes. mData holds two
	 * categories: images a and b, then c.
	 */
	String mIcon = "{'link_icon':'file://" + mFolder + "/a.png','images':";
	String mData = mIcon + "['a','b']}," + mIcon + "['c']}";
	MyPhoto mMyPhoto;
	SelectImage mSelectImage;

	@Before
	public void setUp() throws IOException {
		ByteArrayOutputStream mPng = new ByteArrayOutputStream();
		// A 40 x 30 picture, whose width the crop tests measure; c.txt gets the same bytes, so
		// only its name keeps it out of the grid.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, mPng);
		for (String name : new String[] { "a.png", "b.png", "c.txt" }) {
			Files.write(new File(mFolder, name).toPath(), mPng.toByteArray());
		}
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		Config.SERVER = "127.0.0.1:" + mServer.getAddress().getPort();
		// mData is read on each request, so a test may change it before opening SelectImage.
		mServer.createContext("/API/Android/Frame/list_frame_WeddingFrame2015_AcmeApps.php", exchange -> {
			byte[] body = ("{'data':[" + mData + "]}").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		mServer.start();
	}

	@After
	public void tearDown() {
		mServer.stop(0);
		// The image loader is a process-wide singleton; destroying it makes the next test
		// initialize it again with its own application.
		UtilLibImageLoader.destroy();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Up to 300 rounds of 10 ms (about 3 s), idling the looper each round, before failing.
	 */
	void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			LockSupport.parkNanos(10000000);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	void click(View mView) {
		mView.performClick();
		idle();
	}

	View child(Fragment mFragment, int index) {
		return ((ViewGroup) mFragment.getView()).getChildAt(index);
	}

	/**
	 * Starts MyPhoto on first use in a test and returns the fragment's root view, the GridView.
	 */
	GridView grid() {
		if (mMyPhoto == null) {
			mMyPhoto = Robolectric.setupActivity(MyPhoto.class);
			idle();
		}
		return (GridView) mMyPhoto.mFragmentMyPhoto.getView();
	}

	void tap(int position) {
		grid().performItemClick(null, position, 0);
		idle();
	}

	void longPress() {
		// Always position 0, which is a.png after sorting.
		grid().getOnItemLongClickListener().onItemLongClick(grid(), null, 0, 0);
		idle();
	}

	AlertDialog press(int button) {
		AlertDialog mDialog = ShadowAlertDialog.getLatestAlertDialog();
		click(mDialog.getButton(button));
		assertFalse(mDialog.isShowing());
		return mDialog;
	}

	@Test
	public void myPhotoListsSavedPhotos() {
		// a.png and b.png pass the name filter, c.txt does not.
		assertEquals(2, grid().getCount());
	}

	@Test
	public void instructionShowsOnFirstStartOnly() {
		grid();
		// OK closes the instruction dialog; a second start shows none, so the latest dialog is
		// still the same object.
		AlertDialog mDialog = press(AlertDialog.BUTTON_POSITIVE);
		Robolectric.setupActivity(MyPhoto.class);
		assertSame(mDialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void marksAndDeletesOnYesOnly() {
		// The first long press marks a.png (trash shown, thumbnail tinted), the second unmarks it,
		// the third marks it again for deleting.
		longPress();
		assertTrue(mMyPhoto.image_trash.isShown());
		assertNotNull(((ImageView) grid().getChildAt(0)).getColorFilter());
		longPress();
		assertFalse(mMyPhoto.image_trash.isShown());
		longPress();
		mMyPhoto.image_trash.performClick();
		// No keeps the file; Yes deletes it and the grid drops to one photo.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(new File(mFolder, "a.png").exists());
		mMyPhoto.image_trash.performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> grid().getCount() == 1 && !new File(mFolder, "a.png").exists());
	}

	@Test
	public void tapOpensPhotoToShare() {
		tap(1);
		assertEquals("Show", mMyPhoto.txtTitleTopLayerMain.getText().toString());
		// The save screen's children are 0 the image, 1 Share, 2 Crop.
		click(child(mMyPhoto.mFragmentSave, 1));
		Intent mSend = shadowOf(mMyPhoto).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File(mFolder, "b.png")), mSend.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	int cropWidth(int width) {
		tap(0);
		click(child(mMyPhoto.mFragmentSave, 2));
		View mCropView = child(mMyPhoto.mFragmentCropImage_MyPhoto, 0);
		// Marks from the top left corner to width/40 of the view's width at full height, which
		// should map back to width of the picture's 40 pixels.
		mCropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		mCropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
				mCropView.getWidth() * width / 40, mCropView.getHeight(), 0));
		click(child(mMyPhoto.mFragmentCropImage_MyPhoto, 1));
		// Saving closes the overlay, and the new crop_ file shows up in the grid as a third photo.
		assertFalse(mMyPhoto.topLayerMain.isShown());
		assertEquals(3, grid().getCount());
		return BitmapFactory.decodeFile(mFolder.listFiles((dir, name) -> name.startsWith("crop_"))[0].getPath()).getWidth();
	}

	@Test
	public void cropSavesMarkedPart() {
		assertEquals(20, cropWidth(20));
	}

	@Test
	public void cropWithNothingMarkedKeepsAll() {
		// A zero-width mark maps to an empty rectangle, so the whole 40 px picture is saved.
		assertEquals(40, cropWidth(0));
	}

	@Test
	public void closeAndBackLeaveOverlaysThenScreen() {
		tap(0);
		click(mMyPhoto.btnCloseTopLayerMain);
		assertFalse(mMyPhoto.topLayerMain.isShown());
		assertEquals(1, ((ViewGroup) grid().getParent()).getChildCount());
		tap(0);
		click(child(mMyPhoto.mFragmentSave, 2));
		Fragment mSave = mMyPhoto.mFragmentSave, mCrop = mMyPhoto.mFragmentCropImage_MyPhoto;
		// Back leaves one layer at a time: the crop, then the save screen, and only then the
		// activity.
		mMyPhoto.onBackPressed();
		idle();
		assertFalse(mCrop.isAdded() || mMyPhoto.topLayerMain.isShown());
		mMyPhoto.onBackPressed();
		idle();
		assertFalse(mSave.isAdded() || mMyPhoto.isFinishing());
		mMyPhoto.onBackPressed();
		assertTrue(mMyPhoto.isFinishing());
	}

	void open(boolean withType) {
		Intent mIntent = new Intent(RuntimeEnvironment.getApplication(), SelectImage.class);
		mSelectImage = Robolectric.buildActivity(SelectImage.class,
				withType ? mIntent.putExtra("type", "Frame") : mIntent).setup().get();
		// With a type, waits for the loaded menu; without one the activity should finish at once.
		waitFor(() -> !withType || mSelectImage.layout_menu.getChildCount() == 1);
	}

	View row(int index, int id) {
		return mSelectImage.layoutListMenuLeft.getChildAt(index).findViewById(id);
	}

	GridView images() {
		return (GridView) ((ViewGroup) mSelectImage.mFragmentImage.getView()).getChildAt(0);
	}

	@Test
	public void selectImageShowsCategoriesAndFirstImages() {
		open(true);
		// The first of the two categories is marked and open with its two images; its icon, a.png,
		// must load as a bitmap.
		assertTrue(row(0, R.id.icon_select).isShown() && !row(1, R.id.icon_select).isShown());
		assertTrue(row(0, R.id.layout_folder).getLayoutParams().width > 0);
		assertEquals(2, images().getCount());
		ImageView mIcon = (ImageView) row(0, R.id.icon_folder);
		waitFor(() -> mIcon.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) mIcon.getDrawable()).getBitmap().getWidth() == 30);
	}

	@Test
	public void secondOpenUsesCache() {
		open(true);
		// With the server stopped, the second start still shows both images, so the list came from
		// stored data.
		mServer.stop(0);
		open(true);
		assertEquals(2, images().getCount());
	}

	@Test
	public void tapOnCategoryMovesMarkAndShowsItsImages() {
		open(true);
		click(mSelectImage.layoutListMenuLeft.getChildAt(1));
		assertTrue(row(1, R.id.icon_select).isShown() && !row(0, R.id.icon_select).isShown());
		assertEquals("c", images().getItemAtPosition(0));
		// The holder keeps one child, so the previous category's fragment was replaced.
		assertEquals(1, ((ViewGroup) images().getParent().getParent()).getChildCount());
	}

	@Test
	public void pickedImageIsTheResult() {
		open(true);
		// Position 1 is "b", paired with the type passed in.
		images().performItemClick(null, 1, 1);
		Intent mResult = shadowOf(mSelectImage).getResultIntent();
		assertEquals("b Frame", mResult.getStringExtra("link") + " " + mResult.getStringExtra("type"));
		assertTrue(mSelectImage.isFinishing() && shadowOf(mSelectImage).getResultCode() == Activity.RESULT_OK);
	}

	@Test
	public void closeButtonLeaves() {
		open(true);
		mSelectImage.findViewById(R.id.btnClose).performClick();
		assertTrue(mSelectImage.isFinishing());
	}

	@Test
	public void noExtrasCloses() {
		open(false);
		assertTrue(mSelectImage.isFinishing());
	}

	@Test
	public void serverDownLeavesEmptyRow() {
		mServer.stop(0);
		open(true);
		// Without data, no rows and no image fragment are made.
		assertTrue(mSelectImage.layoutListMenuLeft.getChildCount() == 0 && mSelectImage.mFragmentImage == null);
	}

	@Test
	public void oneCategoryHidesRow() {
		mData = mIcon + "['a']}";
		open(true);
		assertFalse(mSelectImage.layoutListMenuLeft.isShown());
	}
}
