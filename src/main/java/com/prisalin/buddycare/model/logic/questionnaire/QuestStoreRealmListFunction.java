/*
 * A stateless RxJava Function singleton that casts its input to a RealmList, passes it to
 * QuestStore._lambda$null$16, and emits that same list reference downstream.
 */
package com.prisalin.buddycare.model.logic.questionnaire;

import io.reactivex.functions.Function;
import io.realm.RealmList;

public final class QuestStoreRealmListFunction implements Function {
    public static final QuestStoreRealmListFunction INSTANCE = new QuestStoreRealmListFunction();

    private QuestStoreRealmListFunction() {
    }

    @Override
    public final Object apply(Object o) throws Exception {
        RealmList list = (RealmList) o;
        QuestStore._lambda$null$16(list);
        return list;
    }
}
