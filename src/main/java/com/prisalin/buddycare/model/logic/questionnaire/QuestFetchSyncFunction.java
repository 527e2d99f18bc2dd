/*
 * A stateless RxJava Function singleton that casts its input to a List, passes it to
 * QuestFetch._lambda$sync$6, and returns the same list reference.
 */
package com.prisalin.buddycare.model.logic.questionnaire;

import io.reactivex.functions.Function;

import java.util.List;

public final class QuestFetchSyncFunction implements Function {
    public static final QuestFetchSyncFunction INSTANCE = new QuestFetchSyncFunction();

    private QuestFetchSyncFunction() {
    }

    @Override
    public final Object apply(Object o) throws Exception {
        List list = (List) o;
        QuestFetch._lambda$sync$6(list);
        return list;
    }
}
