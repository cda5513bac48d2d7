/*
 * Dialog for editing a Measurement's memo, description and line color. Color can be entered
 * through three two-digit hex fields and three seek bars. The measurement arrives as a
 * serializable argument in onCreate, and onCreateView needs it to fill the views. OK and Cancel
 * share one ButtonClickListener built from the fragment, the item and the host activity.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvirio.hifiapps.ResponseActivity;

public class MeasurementDialogFragment extends DialogFragment {
   /**
    * Set in onCreate from the arguments; onCreateView reads it unguarded.
    */
   public Measurement item;
   public ResponseContract listener;
   public EditText memoEdit;
   public EditText descriptionEdit;
   /**
    * Red, green and blue in indexes 0, 1 and 2, matching colorSeekBars.
    */
   public EditText[] colorEdits;
   public SeekBar[] colorSeekBars;
   public View colorPreview;
   /**
    * Channel values last parsed by setColorFromHex, each 0 to 255 as Color.red, green and blue
    * return them.
    */
   public int red;
   public int green;
   public int blue;

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      // The host must implement ResponseContract; any other host fails at attach time with a
      // RuntimeException.
      if(context instanceof ResponseContract) {
         this.listener = (ResponseContract)context;
      } else {
         throw new RuntimeException(context.toString() + " must implement OnMeasurementDialogListener");
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(this.getArguments() != null) {
         this.getArguments().getString("param1");
         this.getArguments().getString("param2");

         this.item = (Measurement)this.getArguments().getSerializable("");
      }

      this.setStyle(2, 0);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(LayoutResources.fragment_measurement_dialog, container, false);
      ((TextView)view.findViewById(IdRes.textViewMDlgTitle)).setText(this.item.getSeriesName(false) + " " + this.item.getDirBaseName());

      // The root layout gets its own click listener.
      view.findViewById(ViewIds.constraintlayoutMDlg).setOnClickListener(new ClickListenerNoOp(0));

      this.memoEdit = (EditText)view.findViewById(ViewIds.editTextMDlgMemo);
      this.descriptionEdit = (EditText)view.findViewById(ViewIds.editTextMDlgDescription);
      this.colorSeekBars = new SeekBar[3];
      this.colorEdits = new EditText[3];
      EditText[] edits = this.colorEdits;
      edits[0] = (EditText)view.findViewById(ViewIds.editTextMDlgColorR);
      edits = this.colorEdits;
      edits[1] = (EditText)view.findViewById(ViewIds.editTextMDlgColorG);
      edits = this.colorEdits;
      edits[2] = (EditText)view.findViewById(ViewIds.editTextMDlgColorB);
      SeekBar[] seekBars = this.colorSeekBars;
      seekBars[0] = (SeekBar)view.findViewById(ViewIds.seekBarMDlgColorR);
      seekBars = this.colorSeekBars;
      seekBars[1] = (SeekBar)view.findViewById(ViewIds.seekBarMDlgColorG);
      seekBars = this.colorSeekBars;
      seekBars[2] = (SeekBar)view.findViewById(ViewIds.seekBarMDlgColorB);
      this.colorPreview = view.findViewById(ViewIds.viewMDlgColorPreview);
      // This must follow the seek bar and preview lookups, because setColorFromHex writes to both.
      this.setColorFromHex(this.item.lineColor);
      this.memoEdit.setText(this.item.memo);
      this.descriptionEdit.setText(this.item.description);

      for(int i = 0; i < 3; i++) {
         EditText ed = this.colorEdits[i];
         // Limits each channel field to two characters, one hex byte.
         InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(2);
         ed.setFilters(new InputFilter[]{lengthFilter});

         try {
            // each channel is two hex digits after the leading character
            this.colorEdits[i].setText(this.item.lineColor.substring(i * 2 + 1, i * 2 + 3));
         } catch (Exception e) {
            // A null or too-short color string makes substring throw, so that channel shows "00".
            this.colorEdits[i].setText("00");
         }

         // Watchers are added after the initial setText, so filling the field here does not reach
         // them.
         TextWatcher textWatcher = new ColorTextWatcher(3, this);
         this.colorEdits[i].addTextChangedListener(textWatcher);
         SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarChangeHandler2(4, this);
         this.colorSeekBars[i].setOnSeekBarChangeListener(seekBarListener);
      }

      Button okButton = (Button)view.findViewById(IdRes.buttonMDlgOK);
      Button cancelButton = (Button)view.findViewById(IdRes.buttonMDlgCancel);
      // The host activity must be a ResponseActivity, or this cast throws.
      ResponseActivity activity = (ResponseActivity)this.getActivity();
      ButtonClickListener clickListener = new ButtonClickListener(this, this.item, activity);
      // The listener is shared by both buttons.
      okButton.setOnClickListener(clickListener);
      cancelButton.setOnClickListener(clickListener);
      return view;
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Drops the reference to the host that was taken in onAttach.
      this.listener = null;
   }

   /**
    * Parses the hex string with GuiUtil.parseColor, splits it into channels, then updates the
    * preview and all three seek bars together.
    */
   public final void setColorFromHex(String hex) {
      try {
         int color = GuiUtil.parseColor(hex);
         this.red = Color.red(color);
         this.green = Color.green(color);
         this.blue = Color.blue(color);
         this.colorPreview.setBackgroundColor(Color.rgb(this.red, this.green, this.blue));
         this.colorSeekBars[0].setProgress(this.red);
         this.colorSeekBars[1].setProgress(this.green);
         this.colorSeekBars[2].setProgress(this.blue);
      } catch (IllegalArgumentException e) {
         // an unparsable color leaves the current values unchanged
      }
   }
}
