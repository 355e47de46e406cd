/*
 * A consent dialog that cannot be cancelled and shows a protocol text in which two phrases are
 * clickable links to web pages. Agreeing dismisses the dialog, stores the agreement flag through
 * AppShareprences and then notifies the listener. Cancelling kills the app's process. The text
 * comes from the static getProtocol(), which any caller can reuse.
 */
package com.zenvinia.pet.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Process;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.pet.R;
import com.zenvinia.pet.common.log.Logo;
import com.zenvinia.pet.common.utils.OnezClickableSpan;
import com.zenvinia.pet.module.web.WebConstants;
import com.zenvinia.pet.tools.AppShareprences;

public class PrivaceAdoptDialog extends Dialog {

    /**
     * Must be set before the agree button is tapped, because that handler calls it without a null
     * check.
     */
    private OnPrivaceAgreeListenter listener;

    public PrivaceAdoptDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogNoBackground);
        init();
    }

    public void setListener(OnPrivaceAgreeListenter listener) {
        this.listener = listener;
    }

    public PrivaceAdoptDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }


    /**
     * The view is inflated with no parent and added through addContentView with wrap-content size.
     * Turning off cancelling means back presses and outside taps do not close the dialog, so the
     * user has to choose a button.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_privace_adopt, null, false);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(false);
        TextView tvProtocl = findViewById(R.id.tvProtocl);
        tvProtocl.setText(getProtocol(getContext()));
        // Without LinkMovementMethod, the clickable spans in the text would not receive taps.
        tvProtocl.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tvCommmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the callback, so the listener already sees
                // getPrivaceAgree() return true.
                dismiss();
                AppShareprences.updatePrivaceAgree();
                listener.onAgree();
            }
        });
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivaceAdoptDialog.this.dismiss();
                // Ends the app's own process instead of just closing the dialog.
                Process.killProcess(Process.myPid());
            }
        });
    }

    /**
     * Links the first occurrence of the user and privacy phrases inside the full protocol string.
     * For example, with "Read A and B", phrase "A" spans 5 to 6 and phrase "B" spans 11 to 12.
     */
    public static SpannableStringBuilder getProtocol(Context context) {
        String protocol = context.getResources().getString(R.string.app_privace_protocol);
        String userProtonol = context.getResources().getString(R.string.app_privace_protocol_user);
        String privceProtocol = context.getResources().getString(R.string.app_privace_protocol_privace);
        SpannableStringBuilder spannableString = new SpannableStringBuilder().append(protocol);
        OnezClickableSpan userSpan = new OnezClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the page with the application context rather than the clicked widget's
                // context.
                WebConstants.INSTANCE.openWeb(ApplicationContext.getContext(), WebConstants.INSTANCE.getWebUserUrl(), "用户协议");
            }
        };
        OnezClickableSpan privaceSpan = new OnezClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebConstants.INSTANCE.openWeb(ApplicationContext.getContext(), WebConstants.INSTANCE.getWebPrivaceUrl(), "隐私协议");
            }
        };

        // If a phrase is missing, indexOf gives -1 and setSpan throws, which is caught and logged.
        // Any span set before the throw stays, so a missing user phrase leaves both links out.
        try {
            int protocolStartIndex = protocol.indexOf(userProtonol);
            int protocolEndIndex = protocolStartIndex + userProtonol.length();
            int privaceStartIndex = protocol.indexOf(privceProtocol);
            int privaceEndIndex = privaceStartIndex + privceProtocol.length();
            spannableString.setSpan(userSpan, protocolStartIndex, protocolEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privaceSpan, privaceStartIndex, privaceEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            Logo.e(e);
        } finally {
            // Returning from finally hands back the builder whether or not the spans were applied.
            return spannableString;
        }

    }


    public interface OnPrivaceAgreeListenter {
        void onAgree();
    }
}
