/*
 * Lets the user pick a language from a list fetched through LanguagesAction and reports the chosen
 * language code to the host activity. onAttach requires the activity to implement
 * LanguageDialogListener, onCreateDialog builds a themed dialog holding a ViewFlipper and a
 * RecyclerView, and fetchLanguageList fills the list once the fetch emits. Choosing an entry
 * passes that language's code to the listener and dismisses the dialog.
 */
package com.prisalin.buddycare.view.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.model.logic.language.LanguagesAction;
import com.prisalin.buddycare.model.pojo.language.Language;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.adapter.SimpleRVAdapter;
import com.heraeus.heraeuscare.R;

import io.reactivex.Flowable;

import retrofit2.Retrofit;

/**
 *
 * Description: Select language dialog
 */
public class SelectLangDialog extends DialogFragment implements View.OnClickListener {
    private LanguageDialogListener mListener;

    public static SelectLangDialog newInstance() {
        SelectLangDialog fragment = new SelectLangDialog();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @SuppressLint("CheckResult")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // mListener is set in onAttach, which runs before this method, and cleared in onDetach.
        if (getActivity() == null || mListener == null) return emptyDialog();

        Context context = getActivity();
        Dialog dialog;
        // Material dialog theme from Lollipop on, Holo before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            dialog = new Dialog(context, android.R.style.Theme_Holo_Dialog_MinWidth);
        dialog.setTitle(R.string.menu_lang_dialog);
        dialog.setContentView(R.layout.language_dialog);

        ViewFlipper flipper = dialog.findViewById(R.id.flipper);
        RecyclerView langList = dialog.findViewById(R.id.lang_list);

        // The list loads while the dialog is shown, and the flipper switches views as the fetch
        // progresses.
        fetchLanguageList(context, flipper, langList);

        return dialog;
    }

    @SuppressLint("CheckResult")
    private void fetchLanguageList(Context context, ViewFlipper flipper, RecyclerView langList) {
        RealmAgent dao = RealmAgent.getInstance();
        Retrofit retrofit = RetrofitFactory.getInstance(getContext())
            .getRetrofit("https://languages-api.example");
        SPHelper.getInstance(context);
        TokenHelper tokenHelper = TokenHelper.getInstance(context);

        // The first flipper child shows while the fetch runs; both the success path and the error
        // path switch to the second child.
        LanguagesAction.INSTANCE.fetch(dao, retrofit, tokenHelper)
            .doOnSubscribe(disposable -> flipper.setDisplayedChild(0))
            .subscribe(languages -> {
                flipper.setDisplayedChild(1);
                SimpleRVAdapter adapter = SimpleRVAdapter.getInstance();
                // Names are mapped in list order, so adapter position i belongs to
                // languages.get(i), which the click handler below relies on. blockingGet returns
                // at once because the source is an in-memory list.
                adapter.setData(Flowable.fromIterable(languages).map(Language::getName).toList().blockingGet());
                adapter.setListener(index -> {
                    // Reports the language code, not the displayed name.
                    mListener.onLangItemSelected(languages.get(index).getCode());
                    dismiss();
                });
                langList.setAdapter(adapter);
            }, throwable -> {
                // The error text is shown to the user, and the throwable is also passed to
                // ErrorHandler.
                Toast.makeText(context, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                flipper.setDisplayedChild(1);
                ErrorHandler.logError(throwable);
            });
    }

    private Dialog emptyDialog() {
        return new AlertDialog.Builder(getActivity()).create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the listener fails at attach time instead of when an item
        // is tapped.
        if (context instanceof LanguageDialogListener) {
            mListener = (LanguageDialogListener) context;
        } else {
            throw new RuntimeException(context + " must implement onLangDialogItemListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the dialog keeps no reference to the detached activity.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Any view that has this dialog set as its click listener closes it.
        dismiss();
    }

    @FunctionalInterface
    public interface LanguageDialogListener {
        void onLangItemSelected(String code);
    }
}
