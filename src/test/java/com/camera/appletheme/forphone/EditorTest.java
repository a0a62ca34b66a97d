/*
 * Drives the photo editor end to end under Robolectric, the way a user would. Each test writes a
 * 60x40 JPEG that is red on its left half and blue on its right, then reaches the editor through
 * the camera and gallery screens, and then clicks, touches and picks list items. openFromGallery
 * stops in the stage before editing, where the photo can be turned and given a background;
 * startEditing also presses Done, which brings up filters, text, shapes, stickers and save. The
 * photo field is set on the way in and read back by the save test, and editor fields and library
 * internals are checked directly or through reflection.
 */
package com.camera.appletheme.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.camera.appletheme.forphone.view.TextItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import it.sephiroth.android.library.widget.HListView;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Native graphics gives bitmaps real pixels, so JPEG encoding, decoding and the getPixel colour
 * checks see actual colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Stays null until openFromGallery runs; the save test compares this file's length and path
     * before and after saving.
     */
    private File photo;

    /** A picture red on its left half and blue on its right, so that turns can be told apart. */
    private static Bitmap halves(int width, int height) {
        // For a width of 60, eraseColor first makes every pixel blue, then the red rectangle
        // covers x from 0 up to 30, so columns 0 to 29 are red and 30 to 59 are blue.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(bitmap).drawRect(0, 0, width / 2f, height, red);
        return bitmap;
    }

    /** Camera, gallery button, Edit: the editor on a 60x40 photo made of halves. */
    private ShowPhotoActivity openFromGallery() throws Exception {
        // The file goes into the folder that Device.prepare returns, under a camera-style name, so
        // the gallery lists it.
        photo = new File(Device.prepare(), "AppleCamera1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // At quality 95 the decoded halves stay close to pure red and blue, which is what the
            // thresholds of more than 200 and less than 50 rely on.
            halves(60, 40).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Registers MediaStoreProvider under the "media" authority, so the gallery's media query
        // is answered from the files in the camera folder.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ScreenSlideImageActivity gallery = GalleryTest.openFromCamera();
        Device.click(gallery, R.id.lnl_edit);
        // Builds the editor from the intent the gallery fired on Edit, so the editor opens the
        // file the gallery was showing.
        return Device.start(ShowPhotoActivity.class, Device.nextStarted(gallery));
    }

    private ShowPhotoActivity startEditing() throws Exception {
        ShowPhotoActivity editor = openFromGallery();
        Device.click(editor, R.id.lnl_done_sticker);
        return editor;
    }

    /**
     * Cells are reached through the list's first child, so positions count within that container
     * and only cells already laid out can be found.
     */
    private static View item(ShowPhotoActivity editor, int listId, int position) {
        HListView list = editor.findViewById(listId);
        return ((ViewGroup) list.getChildAt(0)).getChildAt(position);
    }

    private static void pick(ShowPhotoActivity editor, int listId, int position) {
        item(editor, listId, position).performClick();
        // Lets 300 ms pass through Device.idle, so work that the click schedules for later has run
        // before the caller asserts.
        Device.idle(300);
    }

    private static Bitmap shown(ImageView view) {
        // The cast fails if the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Where the shown picture is drawn is its drawable's bounds through the view's matrix. */
    private static RectF drawnRect(ImageView view) {
        // The drawable's bounds are in picture space, and mapping them through the image matrix
        // gives where they land on screen; a 40x60 picture fitted into a wider view keeps the full
        // height and sits centred.
        RectF rect = new RectF(view.getDrawable().getBounds());
        view.getImageMatrix().mapRect(rect);
        return rect;
    }

    private static int visibility(ShowPhotoActivity editor, int id) {
        return editor.findViewById(id).getVisibility();
    }

    @Test
    public void beforeEditingRotatesSetsBackgroundsAndDoneStartsEditing() throws Exception {
        ShowPhotoActivity editor = openFromGallery();
        ImageView photoView = editor.findViewById(R.id.iv_photo);
        // Before editing, this button turns the photo a quarter right, so the 60x40 picture
        // becomes 40 wide and 60 high.
        Device.click(editor, R.id.lnl_shape);
        assertEquals(40, shown(photoView).getWidth());
        assertEquals(60, shown(photoView).getHeight());
        RectF drawn = drawnRect(photoView);
        // A centred x and the full height show that the portrait picture is scaled to fit and
        // centred across the view.
        assertEquals(photoView.getWidth() / 2f, drawn.centerX(), 1);
        assertEquals(photoView.getHeight(), drawn.height(), 1);
        Device.click(editor, R.id.lnl_shape);
        Device.click(editor, R.id.lnl_close_text);
        // Right, right, left: a quarter turn right, which puts the left (red) half on top.
        assertEquals(40, shown(photoView).getWidth());
        assertTrue(Color.red(shown(photoView).getPixel(20, 5)) > 200);
        // The point (20, 55) lies in the bottom half of the 40x60 turned picture, where the right
        // (blue) half now sits.
        assertTrue(Color.red(shown(photoView).getPixel(20, 55)) < 50);

        // The same list offers backgrounds: position 0 is a plain colour and position 15 is a
        // picture, so the layout background changes type between them.
        pick(editor, R.id.hlist_crop_bg, 0);
        assertEquals(Color.parseColor("#ff2121"), ((ColorDrawable) editor.imageLayout.getBackground()).getColor());
        pick(editor, R.id.hlist_crop_bg, 15);
        assertTrue(editor.imageLayout.getBackground() instanceof BitmapDrawable);

        // Done switches to editing, which shows the save button and the filter strip holding 36
        // filters.
        Device.click(editor, R.id.lnl_done_sticker);
        assertEquals(View.VISIBLE, visibility(editor, R.id.img_save));
        assertEquals(View.VISIBLE, visibility(editor, R.id.hlist_filter));
        HListView filters = editor.findViewById(R.id.hlist_filter);
        assertEquals(36, filters.getAdapter().getCount());
        // A cell the list binds again, of the kind bound last, shows its filter too.
        View again = filters.getAdapter().getView(35, null, filters);
        assertNotNull(((GPUImageView) again.findViewById(R.id.img_filter)).getFilter());
    }

    @Test
    public void beforeEditingTheCameraButtonGoesBack() throws Exception {
        ShowPhotoActivity editor = openFromGallery();
        // Before Done, this button leaves for the camera and finishes the editor rather than
        // applying anything.
        Device.click(editor, R.id.lnl_filter);
        assertEquals(MainCameraActivity.class.getName(), Device.nextStarted(editor).getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void filterPickAppliesAndAdjustsThatFilterAndCapturesOffTheMainThread() throws Exception {
        ShowPhotoActivity editor = startEditing();
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is collected in the list instead of being run, so its size counts the
        // tasks started and none of them runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        pick(editor, R.id.hlist_filter, 12);
        GPUImageSaturationFilter filter = (GPUImageSaturationFilter) ((GPUImageView) editor.findViewById(R.id.gpuimage)).getFilter();
        // Position 12 puts a saturation filter on the GPUImageView with its level already set; the
        // private field is read through reflection.
        assertEquals(1.72f, (Float) ReflectionHelpers.getField(filter, "mSaturation"), 0.001f);
        assertTrue(editor.hasSavedBitmap);
        // Exactly one capture was handed to the background executor, and it has not run.
        assertEquals(1, background.size());
        // GL's part: the capture hands back the photo layout's picture.
        ImageView photoView = editor.findViewById(R.id.iv_photo);
        // Calling onPostExecute by hand with a bitmap the size of the photo layout plays out the
        // end of the capture; the picture then fills the photo view's width from left 0.
        editor.new ImageSaveTask().onPostExecute(halves(editor.imageLayout.getWidth(), editor.imageLayout.getHeight()));
        RectF drawn = drawnRect(photoView);
        assertEquals(0, drawn.left, 1);
        assertEquals(photoView.getWidth(), drawn.width(), 1);
    }

    @Test
    public void textIsAddedMovedRestyledEditedAndDeleted() throws Exception {
        ShowPhotoActivity editor = startEditing();
        // Counting the children first locates the new text: it is the child at that index.
        int before = editor.imageLayout.getChildCount();
        Device.click(editor, R.id.lnl_close_text);
        TextView text = (TextView) editor.imageLayout.getChildAt(before);
        assertEquals(editor.getString(R.string.double_click_input_text), text.getText().toString());
        assertEquals(View.VISIBLE, visibility(editor, R.id.layout_fonttext_include));

        float x = text.getX();
        // A drag from x 5 to 35 moves the text right by 30 pixels and opens the font panel.
        Device.touch(text, MotionEvent.ACTION_DOWN, 5, 5);
        Device.touch(text, MotionEvent.ACTION_MOVE, 35, 5);
        assertEquals(x + 30, text.getX(), 0.5f);
        assertEquals(View.VISIBLE, visibility(editor, R.id.lnl_font));
        // The first font cell sets the editor's font path and gives the text a typeface other than
        // the default.
        item(editor, R.id.lv_font, 0).findViewById(R.id.tv_nameLeft).performClick();
        assertEquals("Abel-Regular.ttf", editor.path);
        assertNotEquals(android.graphics.Typeface.DEFAULT, text.getTypeface());

        // The edit row fills the EditText with the current words, and typing updates the text view
        // live.
        Device.click(editor, R.id.row_lnl_edt_text);
        EditText words = editor.findViewById(R.id.edt_text);
        assertEquals(text.getText().toString(), words.getText().toString());
        words.setText("Hello");
        assertEquals("Hello", text.getText().toString());

        Device.click(editor, R.id.row_lnl_text_color);
        // Under the text colour row, the shared list's position 2 recolours the text to #f3705c.
        pick(editor, R.id.hlist_crop_bg, 2);
        assertEquals(Color.parseColor("#f3705c"), text.getCurrentTextColor());

        // Adding a second text and then deleting removes that new one and makes the first text
        // current again; the next delete removes the first text from the layout.
        Device.click(editor, R.id.row_lnl_add_text);
        Device.click(editor, R.id.row_lnl_delete_text);
        assertEquals(text, editor.currentText);
        Device.click(editor, R.id.row_lnl_delete_text);
        assertEquals(-1, editor.imageLayout.indexOfChild(text));
    }

    @Test
    public void shapeIsAddedTintedFadedTurnedAndRemoved() throws Exception {
        ShowPhotoActivity editor = startEditing();
        // After Done, the shape button sets the state to "shape", and position 1 adds a shape view
        // that becomes editor.stickerImage.
        Device.click(editor, R.id.lnl_shape);
        assertEquals("shape", editor.state);
        pick(editor, R.id.hlist_crop_bg, 1);
        ImageView shape = editor.stickerImage;
        assertTrue(editor.imageLayout.indexOfChild(shape) >= 0);
        Bitmap mask = shown(shape);
        // The shape is a mask: its corner is transparent and its centre carries the coloracacac
        // colour.
        assertEquals(Color.TRANSPARENT, mask.getPixel(0, 0));
        assertEquals(editor.getResources().getColor(R.color.coloracacac), mask.getPixel(mask.getWidth() / 2, mask.getHeight() / 2));

        // Touching the shape makes it current and shows the colour options, while the plain colour
        // row stays hidden.
        Device.touch(shape, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.VISIBLE, visibility(editor, R.id.include_color_layout));
        assertEquals(View.GONE, visibility(editor, R.id.lnl_color));
        assertEquals(shape, editor.currentShape);
        pick(editor, R.id.hlistColorShape, 4);
        assertNotNull(shape.getColorFilter());
        ((SeekBar) editor.findViewById(R.id.sbBlur)).setProgress(3);
        assertEquals(0.3f, shape.getAlpha(), 0.001f);
        // Clearing the tint and swapping in a 40x40 halves picture lets the turn be checked by
        // colour.
        shape.clearColorFilter();
        shape.setImageBitmap(halves(40, 40));
        Device.idle(100);
        Device.click(editor, R.id.lnl_rotateLeftShape);
        Device.click(editor, R.id.lnl_rotateLeftShape);
        // Two quarter turns: the red half is now on the right.
        Bitmap turned = shown(shape);
        // After two left quarter turns, the point at three quarters of the width is red and the
        // point at one quarter is blue.
        assertTrue(Color.red(turned.getPixel(turned.getWidth() * 3 / 4, turned.getHeight() / 2)) > 200);
        assertTrue(Color.red(turned.getPixel(turned.getWidth() / 4, turned.getHeight() / 2)) < 50);

        // Removing the shape takes it out of the layout and hides its options, while the state
        // stays "shape".
        Device.click(editor, R.id.lnl_removeShape);
        assertEquals(-1, editor.imageLayout.indexOfChild(shape));
        assertEquals("shape", editor.state);
        assertEquals(View.GONE, visibility(editor, R.id.include_color_layout));
    }

    @Test
    public void stickerCategoryThenStickerIsAddedAndOpensItsOptions() throws Exception {
        ShowPhotoActivity editor = startEditing();
        // A second Done opens the sticker categories; editor.stickers holds 6 entries.
        Device.click(editor, R.id.lnl_done_sticker);
        assertEquals(6, editor.stickers.size());
        // Picking a category sets the state to "sticker" and fills the list with that category's
        // pictures; picking again adds the first picture as a new ImageView.
        pick(editor, R.id.hlist_crop_bg, 0);
        assertEquals("sticker", editor.state);
        assertEquals("image/listStickerType01/1.png", editor.stickers.get(0).getPath());
        int before = editor.imageLayout.getChildCount();
        pick(editor, R.id.hlist_crop_bg, 0);
        ImageView sticker = (ImageView) editor.imageLayout.getChildAt(before);
        assertNotNull(sticker.getDrawable());

        // Touching a sticker switches the state to "clickSticker" and shows the options that
        // lnl_doneShape hides again.
        Device.touch(sticker, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals("clickSticker", editor.state);
        assertEquals(View.VISIBLE, visibility(editor, R.id.include_color_layout));
        Device.click(editor, R.id.lnl_doneShape);
        assertEquals(View.GONE, visibility(editor, R.id.include_color_layout));
        assertEquals(6, editor.stickers.size());
    }

    @Test
    public void saveWritesTheSquarePictureOverTheOpenedFileAndOpensShare() throws Exception {
        ShowPhotoActivity editor = startEditing();
        // The length before saving shows later that the opened file itself was rewritten.
        long before = photo.length();
        Device.click(editor, R.id.img_save);
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        // The saved picture is square with the photo layout's width, so the save writes the whole
        // layout.
        assertEquals(editor.imageLayout.getWidth(), saved.getWidth());
        assertEquals(saved.getWidth(), saved.getHeight());
        assertNotEquals(before, photo.length());
        assertEquals("Picture was saved in albums.", ShadowToast.getTextOfLatestToast());
        // The saved path is kept under "imgGallery" in the "frontflash" preferences and passed to
        // ShareImageActivity as the "image" extra.
        assertEquals(photo.getAbsolutePath(), editor.getSharedPreferences("frontflash", Context.MODE_PRIVATE).getString("imgGallery", ""));
        Intent share = Device.nextStarted(editor);
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), share.getStringExtra("image"));

        // When the folder has gone, the editor says the picture was not saved and stays.
        assertTrue(photo.delete());
        // File.delete on a folder succeeds only if the folder is empty, so this also checks that
        // the save left nothing else there.
        assertTrue(photo.getParentFile().delete());
        Device.click(editor, R.id.img_save);
        assertEquals("Picture was not saved.", ShadowToast.getTextOfLatestToast());
        // A failed save starts no activity.
        assertNull(Device.nextStarted(editor));
    }

    @Test
    public void backAsksBeforeLeavingEdits() throws Exception {
        ShowPhotoActivity editor = startEditing();
        // Back while editing asks for confirmation; the positive button goes to the camera and
        // finishes the editor.
        editor.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Picture not saved, Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle(100);
        assertEquals(MainCameraActivity.class.getName(), Device.nextStarted(editor).getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void inputDialogRestylesTheTextItemItWasGiven() throws Exception {
        ShowPhotoActivity editor = openFromGallery();
        // A TextItem built directly, with no editor flow around it, checks that the dialog works
        // on whatever item it is handed.
        TextItem item = new TextItem(editor, -1, 0L, "Abel-Regular.ttf");
        new ShowPhotoTextListener(editor, item).onEdit(item);
        // Idles 600 ms so the dialog that onEdit shows is fully up before its views are looked up.
        Device.idle(600);
        EditText input = editor.inputDialog.findViewById(R.id.et_bubble_input);
        assertEquals("", input.getText().toString());
        // A 40-character input is cut to 33, so the field holds at most 33 characters.
        input.setText("0123456789012345678901234567890123456789");
        assertEquals(33, input.getText().length());
        // The dialog has its own lists: 4 fonts and 31 text colours, and colour cell 4 later turns
        // out as #ff2121 on the item's paint.
        assertEquals(4, ((android.widget.ListView) editor.inputDialog.findViewById(R.id.lv_font)).getAdapter().getCount());
        HListView colors = editor.inputDialog.findViewById(R.id.hlist_color_text);
        assertEquals(31, colors.getAdapter().getCount());
        ((ViewGroup) colors.getChildAt(0)).getChildAt(4).performClick();
        input.setText("Hi");
        // Done closes the dialog and copies the words and the colour into the item.
        editor.inputDialog.findViewById(R.id.lnl_done).performClick();
        Device.idle(100);
        assertFalse(editor.inputDialog.isShowing());
        assertEquals("Hi", item.getmStr());
        android.graphics.Paint paint = ReflectionHelpers.getField(item, "textPaint");
        assertEquals(Color.parseColor("#ff2121"), paint.getColor());

        // The input found before still shows "Hi", so reopening reuses the same dialog and
        // EditText and fills it from the item.
        new ShowPhotoTextListener(editor, item).onEdit(item);
        assertEquals("Hi", input.getText().toString());
        input.setText("");
        // The keyboard's Done on an empty input gives the item the default prompt text instead of
        // an empty string.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Device.idle(100);
        assertEquals(editor.getString(R.string.double_click_input_text), item.getmStr());
    }
}
