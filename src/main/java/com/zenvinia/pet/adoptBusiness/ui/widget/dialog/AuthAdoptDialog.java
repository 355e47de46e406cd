/*
 * Shows a prompt with a close icon and a commit button. Close only dismisses the dialog. Commit
 * dismisses it and opens the page routed as "authentication" with an empty extra argument. Both
 * constructors build the views through init.
 */
package com.zenvinia.pet.adoptBusiness.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.common.router.page.PageRouter;

public class AuthAdoptDialog extends Dialog {

    private TextView tvCommit;

    public AuthAdoptDialog(Context context) {
        super(context, R.style.CommonDialogNoBackground);
        init();
    }

    public AuthAdoptDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init(){
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_auth_adopt_view,null,false);
        addContentView(root,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        tvCommit = (TextView) findViewById(R.id.tvCommmit);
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
    }

    /**
     * The dialog is dismissed first. The page is then started with the dialog's own context, which
     * it keeps after dismissal.
     */
    private void onCommit() {
        dismiss();
        PageRouter.startPage(getContext(), "authentication","");
    }
}
