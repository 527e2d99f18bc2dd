package com.prisalin.buddycare.model.model;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Passes the operations through the bind-to-user step and returns them unchanged.
 */
public final class SoloOperationBindFunction implements Function<List, List> {

  public static final SoloOperationBindFunction INSTANCE = new SoloOperationBindFunction();

  private SoloOperationBindFunction() {
  }

  /**
   * Used as a map step, this lets the bind happen inside the stream while the operations pass
   * through untouched.
   */
  @Override
  public final List apply(List operations) throws Exception {
    SoloModel.bindOperationToUserAction(operations);
    return operations;
  }

}
