/*
 * A stateless RxJava Function singleton that casts its input to a RealmList, passes it to
 * QuestStore._lambda$answered$8, and emits that same list reference downstream.
 */
package com.prisalin.buddycare.model.logic.questionnaire;

import io.reactivex.functions.Function;
import io.realm.RealmList;

public final class QuestStoreAnsweredFunction implements Function {
    public static final QuestStoreAnsweredFunction INSTANCE = new QuestStoreAnsweredFunction();

    private QuestStoreAnsweredFunction() {
    }

    @Override
    public final Object apply(Object o) throws Exception {
        RealmList list = (RealmList) o;
        QuestStore._lambda$answered$8(list);
        return list;
    }
}
