/*
 * Dialog for entering an equalizer definition as text. It has toggle groups, clear, append,
 * save-slot and done buttons, and a spinner of predefined and user-defined curves. The caller must
 * set activity, and may set currentText and resultListener, before the view is created; without
 * activity the dialog dismisses itself. onCreateView wires each control to small listener objects
 * that receive this dialog and an action code. Each pause sends the editor text to resultListener
 * in a Hashtable.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvirio.ra_meter.R;
import com.calvirio.hifiapps.ResponseActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class EqualizerDefDialog extends DialogFragment {
	public EditText editText;
	public TextInputEditText singleFreqInput;
	public TextInputLayout singleFreqInputLayout;
	public ConstraintLayout singleFreqLayout;
	public ConstraintLayout freqRangeLayout;
	public ConstraintLayout dbOctLayout;
	public MaterialButtonToggleGroup graphToggle;
	public MaterialButtonToggleGroup bandToggle;
	/**
	 * Spinner entries. Only the no-argument constructor creates the list, and onCreateView appends
	 * to it.
	 */
	public ArrayList<LabeledItem> items;
	public Spinner settingsSpinner;
	public DelegatingListener resultListener;
	/**
	 * Used as the adapter context; onCreateView dismisses the dialog when it is null.
	 */
	public transient ResponseActivity activity;
	/**
	 * Initial editor text; null shows an empty editor.
	 */
	public String currentText;

	public EqualizerDefDialog() {
		this.items= new ArrayList<>();
	}

	/**
	 * Leaves items null, but onCreateView needs that list for its spinner entries.
	 */
	public EqualizerDefDialog(int i) {}

	@Override
	public final void onPause() {
		super.onPause();

		if(resultListener!=null) {
			final Hashtable<String,Object> hashtable= new Hashtable<String,Object>();
			// The name key always carries the same fixed string; only the text value reflects user
			// input.
			hashtable.put("DLG_EQUALIZER_RESULT_NAME", "todo43555");
			final Editable et= editText.getText();
			hashtable.put("DLG_EQUALIZER_RESULT_TEXT", et.toString());
			resultListener.onNameChanged(hashtable);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		FileUtils.logSetting(requireContext(), true, "DlgEqualizerDef", 1, "onResume ");
	}

	@Override
	public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup vg, final Bundle in) {
		final ArrayList<LabeledItem> items= this.items;
		final View v= layoutInflater.inflate(R.layout.dialog_equlizer_def, vg, false);
		
		// The inflated view is returned with no fields or listeners set up.
		if(activity==null) {
			FileUtils.logSetting(requireContext(), true, "DlgEqualizerDef", 1, "dismiss (weil ra==null) ");
			dismiss();
			return v;
		}

		editText= (EditText) v.findViewById(R.id.editTextDlgEQDef);
		editText.setText(currentText!=null ? currentText : "");
		singleFreqInput= (TextInputEditText) v.findViewById(R.id.editTextDlgEQDefSingleFreq);
		final TextInputEditText freqRangeInput= (TextInputEditText) v.findViewById(R.id.editTextDlgEQDefFreqRange);
		final TextInputEditText gainPerOctaveInput= (TextInputEditText) v.findViewById(R.id.editTextDlgEQDef_dB_oct);
		singleFreqInputLayout= (TextInputLayout) v.findViewById(R.id.textInputLayoutDlgEQDefSingleFreq);
		singleFreqLayout= (ConstraintLayout) v.findViewById(R.id.constraintLayoutDlgEQDefSingleFr);
		freqRangeLayout= (ConstraintLayout) v.findViewById(R.id.constraintLayoutDlgEQDefFrRage);
		dbOctLayout= (ConstraintLayout) v.findViewById(R.id.constraintLayoutDlgEQDef_dB_oct);
		graphToggle= (MaterialButtonToggleGroup) v.findViewById(R.id.materialButtonToggleGroupDlgEQDefGraParm);
		bandToggle= (MaterialButtonToggleGroup) v.findViewById(R.id.materialButtonToggleGroupDlgEQDefBandHpLp);
		// Both groups use the same listener class, told apart by code 0 for the graph group and
		// code 1 for the band group.
		graphToggle.addOnButtonCheckedListener(new ToggleGroupListener(this, 0));
		bandToggle.addOnButtonCheckedListener(new ToggleGroupListener(this, 1));

		v.findViewById(R.id.buttonDlgEQDefClear).setOnClickListener(new FrequencyButtonListener(this, 0));
		v.findViewById(R.id.buttonDlgEQDefAppend).setOnClickListener(new FrequencyButtonListener(this, 1));

		final int[] saveButtons=
				new int[] {
					R.id.buttonDlgEQDefSave_1, R.id.buttonDlgEQDefSave_2, R.id.buttonDlgEQDefSave_3, R.id.buttonDlgEQDefSave_4
				};

		// save slots are numbered from 1
		for(int i=1;i<saveButtons.length+1;i++){
			// Slot i pairs with saveButtons[i-1], so slot 1 is Save_1 and slot 4 is Save_4.
			v.findViewById(saveButtons[i-1]).setOnClickListener(new ButtonActionListener(this, i, 1));
		}
		// The order here is the spinner order: three predefined curves numbered -1 at positions 0
		// to 2, then user curves 1 to 4 at positions 3 to 6.
		final Vector<EqCurve> opts= new Vector<>();

		final EqCurve dontLoad= new EqCurve("ISO 31 band Eq: 20, 25, 31.5...", -1);
		dontLoad.text= "";
		opts.add(dontLoad);
		final EqCurve predefined10Band= new EqCurve("10 band Eq: 31, 63, 125...", -1);
		predefined10Band.text= "";
		opts.add(predefined10Band);
		final EqCurve six2nd= new EqCurve("6 band Eq: 100, 200, 400...", -1);
		six2nd.text= "";
		opts.add(six2nd);
		
		for(int k=1; k<5; k++) {
			final String suffix= "User defined " + k;
			opts.add(new EqCurve(suffix, k));
		}
		for(int k=0;k<opts.size();k++){
			final String label= opts.get(k).label;
			// Each item carries its spinner position k, its curve and the curve's label.
			items.add(new LabeledItem(k, opts.get(k), label));
		}

		final ArrayAdapter<LabeledItem> adapter= new ArrayAdapter<LabeledItem>(activity, R.layout.spinner_item_white, items);
		settingsSpinner= (Spinner) v.findViewById(R.id.spinnerDlgEQDefSettings);

		adapter.setDropDownViewResource(R.layout.spinner_item_white);
		settingsSpinner.setAdapter(adapter);


		settingsSpinner.setOnItemSelectedListener(new SelectionListener(4, this));

		final View done= v.findViewById(R.id.buttonDlgEQDefDone);
		// Done uses code 2 of the same listener class that clear (code 0) and append (code 1) use.
		done.setOnClickListener(new FrequencyButtonListener(this, 2));


		return v;
	}/*onCreateView*/

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState){
		return new QueueDialog(requireActivity(), getTheme(), 4);
	}


}/*EqualizerDefDialog*/
