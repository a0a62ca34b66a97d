/*
 * Runs a full-screen translucent dialog for editing a text item's string, font and color.
 * setupViews inflates the layout and attaches one small listener object per control. Each listener
 * reaches back into this dialog's package-private fields (inputText, fontList, colorList,
 * keyboardButton, fontName, textColor) to switch panels or record choices. Submitting, from the
 * done button or the keyboard's Done action, dismisses the dialog and then passes the current
 * item, text, font name and color to the OnConfirmListener set by setListener. setItem should be
 * called after construction to load an item's existing text.
 */
package com.camera.appletheme.forphone.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.camera.appletheme.forphone.R;
import com.camera.appletheme.forphone.adapter.ColorAdapter;
import com.camera.appletheme.forphone.adapter.FontAdapter;
import com.camera.appletheme.forphone.callback.FontSelectListener;
import com.camera.appletheme.forphone.model.StickerItem;
import com.camera.appletheme.forphone.ultils.AppUtils;

import it.sephiroth.android.library.widget.HListView;

import java.util.List;

public class InputDialog extends Dialog {
    
    /**
     * Receives the result of submit; the view argument is the TextItem given to the constructor or
     * to setItem, which may be null.
     */
    public static interface OnConfirmListener {
        public void onConfirm(View view, String content, String mFontName, int mTextColor);
    }
    
    static final int MAX_LENGTH = 33;

    /**
     * This is the placeholder string; setItem treats an item whose text equals it as empty.
     */
    private final String hintText;

    EditText inputText;
    
    ListView fontList;
    
    LinearLayout keyboardButton;

    private LinearLayout colorButton, fontButton, doneButton;

    HListView colorList;
    
    private FontAdapter fontAdapter;
    
    private ColorAdapter colorAdapter;
    
    private List<StickerItem> colorItems;
    
    private TextItem currentItem;
    
    private OnConfirmListener listener;
    
    /**
     * An empty name means no font was picked; it changes only when FontNameListener fires.
     */
    String fontName = "";
    
    /**
     * Stays 0 until a swatch is tapped, and submit passes it on unchanged.
     */
    int textColor = 0; 
    
    Context context;
    
    /**
     * This constructor leaves currentItem null until setItem is called.
     */
    public InputDialog(Context ctx) {
        super(ctx, android.R.style.Theme_Translucent_NoTitleBar);
        context = ctx;
        this.hintText = ctx.getString(R.string.double_click_input_text);
        setupViews();
    }
    
    public InputDialog(Context ctx, TextItem item) {
        super(ctx, android.R.style.Theme_Translucent_NoTitleBar);
        context = ctx;
        this.hintText = ctx.getString(R.string.double_click_input_text);
        currentItem = item;
        setupViews();
    }
    
    /**
     * For example, an item still showing the placeholder opens with an empty field, while "Hello"
     * fills the field and puts the cursor after position 5.
     */
    public void setItem(TextItem item) {
        currentItem = item;
        if (hintText.equals(item.getmStr())) {
            inputText.setText("");
        } else {
            inputText.setText(item.getmStr());
            inputText
            .setSelection(item.getmStr().length());
        }
    }
    
    /**
     * Field initializers run before the constructor body, so this callback already exists when
     * setupViews hands it to FontAdapter.
     */
    FontSelectListener fontCallback = new FontNameListener(this);

    /**
     * setContentView must come first, because every findViewById below looks in the inflated
     * layout.
     */
    private void setupViews() {

        setContentView(R.layout.view_input_dialog);
        
        // initiate view items
        inputText = (EditText)findViewById(R.id.et_bubble_input);
        keyboardButton = (LinearLayout) findViewById(R.id.lnl_keyboard);
        colorButton = (LinearLayout) findViewById(R.id.lnl_color);
        fontButton = (LinearLayout) findViewById(R.id.lnl_fonttext);
        doneButton = (LinearLayout) findViewById(R.id.lnl_done);
        fontList = (ListView) findViewById(R.id.lv_font);
        colorList = (HListView) findViewById(R.id.hlist_color_text);
        // end init
        
        // sets up data
        
        colorItems = AppUtils.getDefaultColors();
        // The font list is built from the asset file names under "fonts", and FontNameListener
        // loads them from that same folder.
        fontAdapter = new FontAdapter(AppUtils.listAssetNames(context, "fonts"),context,fontCallback);
        colorAdapter = new ColorAdapter(colorItems, context, "type_color");

        fontList.setAdapter(fontAdapter);
        colorList.setAdapter(colorAdapter);
        
        // Only the color strip is hidden here; the font list's initial visibility comes from the
        // layout.
        colorList.setVisibility(View.GONE);
        // end sets up data

        // sets up listeners
        
        inputText.addTextChangedListener(new InputTextWatcher(this));
        
        inputText.setOnEditorActionListener(new EditorActionHandler(this));
        
        doneButton.setOnClickListener(new SubmitClickListener(this));
        
        keyboardButton.setOnClickListener(new KeyboardButtonListener(this));
        
        fontButton.setOnClickListener(new FontButtonListener(this));
        
        colorButton.setOnClickListener(new ColorButtonListener(this));
        
        colorList.setOnItemClickListener(new ColorItemClickListener(this));
        
        // end sets up listeners
    }
    
    @Override
    public void show() {
        super.show();
        
        // pops up the software keyboard after a short delay
        
        Handler handler = new Handler();
        // The keyboard request is posted 500 ms later, on the thread that called show, so it runs
        // after the dialog window is up.
        handler.postDelayed(new ShowKeyboardTask(this), 500);
    }
    
    @Override
    public void dismiss()
    {
    	// The keyboard is hidden through inputText's window token, so inputText must already be
    	// set up by setupViews, and the window must still be up.
    	InputMethodManager imm = (InputMethodManager) inputText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
    	super.dismiss();
    } 
    
    public void setListener(OnConfirmListener l) {
        listener = l;
      
    }
    
    final void submit() {
      
            // The dialog is dismissed before the text is read; the EditText keeps its content, so
            // the value is still available.
            dismiss();
            
            // Empty input becomes "" rather than an empty Editable's string form.
            String text = 
                TextUtils.isEmpty(inputText.getText()) ? "" : inputText.getText().toString();
            if (listener != null) {
                listener.onConfirm(currentItem, text, ""+ fontName,textColor);
            }
       
    }
    
    /**
     * toggleSoftInput hides the keyboard if it is already showing; this variant asks to show it
     * with SHOW_FORCED.
     */
    final void showKeyboard() {
        
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
    
    /**
     * Same toggle, but with SHOW_IMPLICIT; the font and color buttons use this one.
     */
    final void forceShowKeyboard() {        
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
