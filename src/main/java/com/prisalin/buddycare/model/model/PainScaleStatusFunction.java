package com.prisalin.buddycare.model.model;

import io.reactivex.functions.Function;

import java.util.List;

/** Passes the list through the pain scale status step and returns it unchanged. */
public final class PainScaleStatusFunction implements Function<List, List> {

  public static final PainScaleStatusFunction INSTANCE = new PainScaleStatusFunction();

  private PainScaleStatusFunction() {
  }

  /**
   * The status step is called only for its side effect; the same list instance is returned so the
   * stream can keep going.
   */
  @Override
  public final List apply(List painScaleStatuses) throws Exception {
    PainScaleModel.fetchPainScaleStatusAction(painScaleStatuses);
    return painScaleStatuses;
  }

}
