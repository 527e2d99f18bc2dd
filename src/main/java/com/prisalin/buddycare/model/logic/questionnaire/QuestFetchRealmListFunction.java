/*
 * A stateless RxJava Function singleton that casts its input to a RealmList, passes it to
 * QuestFetch._lambda$null$1, and emits that same list reference downstream.
 */
package com.prisalin.buddycare.model.logic.questionnaire;

import io.reactivex.functions.Function;
import io.realm.RealmList;

public final class QuestFetchRealmListFunction implements Function {
    public static final QuestFetchRealmListFunction INSTANCE = new QuestFetchRealmListFunction();

    private QuestFetchRealmListFunction() {
    }

    @Override
    public final Object apply(Object o) throws Exception {
        // The cast throws ClassCastException if the upstream emits anything but a RealmList.
        RealmList list = (RealmList) o;
        QuestFetch._lambda$null$1(list);
        return list;
    }
}
