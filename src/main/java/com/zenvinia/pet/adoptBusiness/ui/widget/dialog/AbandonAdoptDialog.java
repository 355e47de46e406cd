/*
 * Shows a dialog where the user ticks preset reasons in a list and types free text, then reports
 * both to a listener on commit. init inflates the layout, wires the close and commit buttons, and
 * fills mAdoptAbandonReasons from a string array. The adapter renders those same entries, and
 * onCommit reads their isSelect flags. The listener must be set before the user presses commit;
 * without one the dialog just closes and reports nothing.
 */
package com.zenvinia.pet.adoptBusiness.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.model.AdoptAbandonReason;
import com.zenvinia.pet.adoptBusiness.ui.adapter.AdoptAbandonReasonAdapter;

import java.util.ArrayList;
import java.util.List;

public class AbandonAdoptDialog extends Dialog {

    /**
     * Null until setOnAbdanResultListenter is called; onCommit checks it before building any
     * result.
     */
    private OnAbdanResultListenter mOnAbdanResultListenter;
    private TextView tvCommit;
    private RecyclerView recyclerView;
    private EditText editReason;
    private AdoptAbandonReasonAdapter mAdoptAbandonReasonAdapter;

    /**
     * Passed to the adapter in init and filled afterwards. onCommit walks these entries in order
     * to collect the selected ones.
     */
    private List<AdoptAbandonReason> mAdoptAbandonReasons = new ArrayList<>();

    public void setOnAbdanResultListenter(OnAbdanResultListenter mOnAbdanResultListenter) {
        this.mOnAbdanResultListenter = mOnAbdanResultListenter;
    }

    public AbandonAdoptDialog(Context context) {
        super(context, R.style.CommonDialogNoBackground);
        init();
    }

    public AbandonAdoptDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init(){
        // Inflated with no parent and added with WRAP_CONTENT, so the dialog sizes to the layout.
        // The content must be added before the findViewById calls below, which search the dialog's
        // content.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_abandon_adopt_view,null,false);
        addContentView(root,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        tvCommit = (TextView) findViewById(R.id.tvCommmit);
        editReason = (EditText) findViewById(R.id.editReason);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommit();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mAdoptAbandonReasonAdapter = new AdoptAbandonReasonAdapter(mAdoptAbandonReasons);
        recyclerView.setAdapter(mAdoptAbandonReasonAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each preset string becomes an unselected entry, in array order. The list is filled after
        // setAdapter, so notifyDataSetChanged is what makes the rows appear.
        String[] presetReasons = getContext().getResources().getStringArray(R.array.adopt_abandon_reasons);
        for (String reason : presetReasons) {
            AdoptAbandonReason adoptAbandonReason = new AdoptAbandonReason(false,reason);
            mAdoptAbandonReasons.add(adoptAbandonReason);
        }
        mAdoptAbandonReasonAdapter.notifyDataSetChanged();
    }

    /**
     * reasons is built by appending each selected reason followed by "&&". For example, with "A"
     * and "C" selected it becomes "A&&C&&", and with none selected it stays empty. content is the
     * raw edit-box text and may be empty. dismiss runs whether or not a listener is set.
     */
    private void onCommit() {
        if (mOnAbdanResultListenter != null) {
            String content = editReason.getText().toString();
            String reasons = "";
            for (AdoptAbandonReason adoptAbandonReason : mAdoptAbandonReasons) {
                if(adoptAbandonReason.isSelect){
                    reasons += adoptAbandonReason.reason + "&&";
                }
            }
            mOnAbdanResultListenter.onResult(content,reasons);
        }
        dismiss();
    }

    /**
     * Receives the typed text first and the "&&"-joined selected reasons second, in the format
     * traced in onCommit.
     */
    public interface OnAbdanResultListenter{
        void onResult(String content,String reasons);
    }
}
