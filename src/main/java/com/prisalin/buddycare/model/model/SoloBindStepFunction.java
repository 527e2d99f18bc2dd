package com.prisalin.buddycare.model.model;

import io.reactivex.functions.Function;

import java.util.List;

/** Passes the steps through the bind step and returns them unchanged. */
public final class SoloBindStepFunction implements Function<List, List> {

  public static final SoloBindStepFunction INSTANCE = new SoloBindStepFunction();

  private SoloBindStepFunction() {
  }

  /**
   * The list goes back unchanged so later steps still receive the same steps they started with.
   */
  @Override
  public final List apply(List steps) throws Exception {
    SoloModel.bindOperationStep(steps);
    return steps;
  }

}
