package com.prisalin.buddycare.view.fragment.timeline;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Stateless Rx mapping step that hands the timeline items to the page fragment without changing
 * them.
 */
public final class SlideToNextAnswerableEventFunction implements Function {
  /**
   * Shared singleton, since the function keeps no state.
   */
  public static final SlideToNextAnswerableEventFunction INSTANCE = new SlideToNextAnswerableEventFunction();

  private SlideToNextAnswerableEventFunction() {
  }

  /**
   * Passes the list to the page fragment and returns the same list.
   */
  @Override
  public final Object apply(Object value) throws Exception {
    List items = (List) value;
    TimelinePageFragment.lambdaSlideToNextAnswerableEvent(items);
    return items;
  }
}
