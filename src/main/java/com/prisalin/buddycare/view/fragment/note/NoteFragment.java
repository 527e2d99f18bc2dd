/*
 * Shows the notes screen: a toolbar titled with the notes menu string, and a container that gets a
 * NoteListFragment of recent notes as a child. NoteFragment_ViewBinding fills toolbarTitle and
 * recentContainer and sends back, generic and specific clicks to the public handlers here. Back
 * closes the activity, and the other two clicks are passed to the host, which must implement
 * NoteActionListener.
 */
package com.prisalin.buddycare.view.fragment.note;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.prisalin.buddycare.databinding.NoteFragmentBinding;
import com.prisalin.buddycare.model.pojo.note.NoteType;
import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.heraeus.heraeuscare.R;

public class NoteFragment extends BaseFragment {

    private NoteActionListener mListener;

    /**
     * Package-private so NoteFragment_ViewBinding, in the same package, can assign these and set
     * them back to null.
     */
    TextView toolbarTitle;
    FrameLayout recentContainer;

    public static NoteFragment newInstance() {
        NoteFragment fragment = new NoteFragment();
        Bundle args = new Bundle();
        // The argument bundle is empty because the fragment takes no parameters.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof NoteActionListener)) {
            throw new RuntimeException(context + " must implement NoteActionListener");
        }

        mListener = (NoteActionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NoteFragmentBinding binding = NoteFragmentBinding.inflate(inflater, container, false);
        // toolbarTitle is used only after bindView has run on the inflated root.
        bindView(binding.getRoot());
        if (getContext() == null) {
            return binding.getRoot();
        }
        toolbarTitle.setText(R.string.menu_note);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }

        NoteListFragment fragment = NoteListFragment.newInstance(NoteType.RECENT);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Replaces whatever is in the container with the recent-notes list, tagged "list", and
        // records the change on the child fragment manager's back stack.
        transaction.replace(R.id.note_recent_container, fragment, "list");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void onBackPress() {
        backActivity();
    }

    public void onGenericClick() {
        // Clicks that arrive after detach are ignored, because mListener is null then.
        if (mListener != null) {
            mListener.onGenericAction();
        }
    }

    public void onSpecificClick() {
        if (mListener != null) {
            mListener.onSpecificAction();
        }
    }

    public interface NoteActionListener {

        void onGenericAction();

        void onSpecificAction();
    }
}
