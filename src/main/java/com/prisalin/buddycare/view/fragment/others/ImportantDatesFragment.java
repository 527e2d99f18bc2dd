/*
 * onCreateView fills the app bar, with the carepath name from preferences as subtitle, and then
 * asks ImportantDatesPresenter for the dates. The presenter calls onFetchStart and onFetchComplete
 * to switch the binding's loading flag and delivers the list through onFetchSuccess, which sets a
 * new adapter.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.GeneralListFragmentBinding;
import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.presenter.ImportantDatesPresenter;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.adapter.ImportantDatesAdapter;
import com.prisalin.buddycare.view.view.ImportantDatesView;
import com.heraeus.heraeuscare.R;

import java.util.List;

/**
 * Lists the important dates of the carepath, as stored with the subscription.
 */
public class ImportantDatesFragment extends BasicView<ImportantDatesView, ImportantDatesPresenter> implements ImportantDatesView {

    private GeneralListFragmentBinding mBinding;

    public static ImportantDatesFragment newInstance() {
        ImportantDatesFragment fragment = new ImportantDatesFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected ImportantDatesPresenter createPresenter() {
        return new ImportantDatesPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.general_list_fragment, container, false);
        mBinding.appbar.title.setText(getString(R.string.important_dates));
        // The subtitle is the stored CarepathName preference.
        mBinding.appbar.subtitle.setText(SPHelper.getInstance(getContext()).getString("CarepathName"));
        mBinding.appbar.back.setOnClickListener(v -> backActivity());
        mBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fetch runs each time the view is created.
        mPresenter.fetchImportantDates();
        return mBinding.getRoot();
    }

    @Override
    public void onFetchStart() {
        // The loading flag is a binding variable, and the layout decides what it shows.
        mBinding.setLoading(true);
    }

    @Override
    public void onFetchComplete() {
        mBinding.setLoading(false);
    }

    @Override
    public void onFetchSuccess(List<CarepathDate> dates) {
        // Each result gets a new adapter, replacing the earlier list.
        mBinding.list.setAdapter(new ImportantDatesAdapter(dates));
    }
}
