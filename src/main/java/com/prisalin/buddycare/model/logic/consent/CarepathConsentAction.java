package com.prisalin.buddycare.model.logic.consent;

import androidx.annotation.NonNull;

import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.utils.realm.RealmAgent;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Stateless singleton over the Realm copy of the carepath (subscription) consent. It shares the
 * Consent table with the hospital consents and is told apart by its group.
 */
public enum CarepathConsentAction {
    INSTANCE;

    /**
     * This value is written on store and used as the delete key. Changing it leaves earlier
     * carepath consents behind.
     */
    static final String GROUP = "carepath";

    static boolean isCarepathConsent(Consent consent) {
        // Calling equals on the constant keeps a consent with a null group from throwing. Such a
        // consent counts as a hospital consent.
        return GROUP.equals(consent.realmGet$group());
    }

    /**
     * Stored carepath consents that are not agreed yet, i.e. the ones whose page still has to be
     * shown.
     */
    public Single<List<Consent>> loadAll(@NonNull RealmAgent agent) {
        return agent.read(Consent.class)
                .filter(CarepathConsentAction::isCarepathConsent)
                .filter(consent -> !consent.isAgreed())
                .toList();
    }

    /**
     * Keeps only the latest carepath consent: earlier ones are removed first.
     */
    public Flowable<Consent> store(@NonNull RealmAgent agent, @NonNull Consent consent) {
        // The group is set before writing, so the next store's delete also removes this consent.
        consent.setGroup(GROUP);
        // The write is chained on the delete's emission, so it starts only after the old carepath
        // consents are gone.
        return agent.deleteByKey(Consent.class, "group", GROUP)
                .flatMap(deleted -> agent.write(consent));
    }
}
