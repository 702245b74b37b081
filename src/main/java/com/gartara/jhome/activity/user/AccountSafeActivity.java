/*
 * A tap on the delete row opens a confirmation dialog; confirming shows a waiting dialog and asks
 * the view model to delete. The outcome arrives on one of two observed LiveData, and both paths
 * close the waiting dialog before reporting.
 */
package com.gartara.jhome.activity.user;

import android.app.Dialog;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.data.develop.UserViewModel;
import com.gartara.jhome.databinding.ActivityAccountSafeBinding;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.app.AppUtils;
import com.gartara.jhome.utils.app.ErrorMessageUtil;
import com.lormerel.dialog.MessageDialog;

/**
 * @Description 账户安全: deleting the account, after which the user is logged out
 */
public class AccountSafeActivity extends BaseActivity {
    private ActivityAccountSafeBinding mBinding;
    private UserViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAccountSafeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Scoped to this activity through ViewModelProvider; the delete status it exposes is
        // UserRepository's static event, not one per instance.
        mViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        setTitle(getString(R.string.account_safe));
        enableBackNav(true);
        mBinding.llDeleteAccount.setOnClickListener(v -> alertDelete());

        // Any value posted counts as success, since its Boolean is not read; the user sees a toast
        // and then logoutAndClear runs.
        mViewModel.getDeleteAccountStatusLiveData().observe(this, aBoolean -> {
            dismissWaitingDialog();
            ToastUtils.showShort(getString(R.string.delete_account_success));
            AppUtils.logoutAndClear();
        });
        mViewModel.getErrorMsgLiveData().observe(this, errorBean -> {
            dismissWaitingDialog();
            // Code -1 carries a message shown as it is; other codes are turned into text by
            // ErrorMessageUtil.
            if (errorBean.getCode() == -1) {
                ToastUtils.showShort(errorBean.getMessage());
            } else {
                ErrorMessageUtil.showError(this, errorBean.getCode());
            }
        });
    }

    private void alertDelete() {
        new MessageDialog.Builder(this)
                .setTitle(R.string.delete_account)
                .setInput(null)
                .setMessage(R.string.delete_account_tip)
                .setConfirm(R.string.confirm)
                .setCancel(R.string.cancel)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        // The waiting dialog stays until one of the two observers above dismisses
                        // it.
                        showWaitingDialog(getString(R.string.loading));
                        mViewModel.deleteAccount();
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                })
                .show();
    }
}
