/*
 * Combines a Timeline with a List for an RxJava zip-style step: it casts both values, passes them
 * to a static LaunchPresenter helper and returns the Timeline itself as the combined result.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.model.pojo.timeline.Timeline;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class FetchTimelineCombiner implements BiFunction {
   public static final FetchTimelineCombiner INSTANCE = new FetchTimelineCombiner();

   private FetchTimelineCombiner() {
   }

   public final Object apply(Object obj, Object obj2) throws Exception {
      Timeline timeline = (Timeline) obj;
      LaunchPresenter._lambda$fetchTimeline$10(timeline, (List) obj2);
      return timeline;
   }
}
