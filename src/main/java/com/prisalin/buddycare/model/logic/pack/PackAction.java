/*
 * Loads packs from Realm and syncs them from PackageService, keyed by timeline item, pack ID or
 * pack type. The fetch methods read the cache and fall back to a Single supplied by the caller
 * when nothing matches. The two sync methods send the patient token and stored care path ID, link
 * sections to a preceding heading through linkPreviousTitle, and write the pack to Realm. syncAll
 * only tags packs with their timeline item and filters them, without writing.
 */
package com.prisalin.buddycare.model.logic.pack;

import androidx.annotation.NonNull;

import com.prisalin.buddycare.model.exception.ResourceNotFoundException;
import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.prisalin.buddycare.model.pojo.pack.PackType;
import com.prisalin.buddycare.model.pojo.pack.Section;
import com.prisalin.buddycare.model.pojo.pack.SectionType;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.service.PackageService;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Single;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import retrofit2.Retrofit;

public enum  PackAction {
    INSTANCE;

    /**
     * packTypes is an exclusion list, so packs of these types are dropped. With no arguments,
     * every pack on the timeline item is kept.
     */
    @NonNull
    public Single<List<Pack>> loadAll(@NonNull RealmAgent realmAgent,
                                      @NonNull String timelineItemID,
                                      @NonNull PackType... packTypes) {
        final Single<List<Pack>> load = realmAgent.read(Pack.class)
                .filter(pack -> pack.getTimelineID().equals(timelineItemID))
                .filter(pack -> !Arrays.asList(packTypes).contains(pack.getType()))
                .toList();
        return load;
    }

    @NonNull
    public Single<Pack> fetch(@NonNull RealmAgent realmAgent,
                              @NonNull Single<Pack> pack,
                              @NonNull String packID) {
        // Only the first cached pack with the ID is used, and the fallback Single is subscribed
        // only when none exists.
        final Single<Pack> load = realmAgent.read(Pack.class)
                .filter(pack1 -> pack1.getId().equals(packID))
                .toList()
                .flatMap(packs -> packs.isEmpty() ?
                        pack : Single.just(packs.get(0)));
        return load;
    }

    @NonNull
    public Single<Pack> sync(@NonNull RealmAgent realmAgent,
                             @NonNull Retrofit productionRetrofit,
                             @NonNull SPHelper spHelperDev,
                             @NonNull String packID,
                             @NonNull TokenHelper tokenHelper) {
        final String patientId = tokenHelper.getToken();
        final String carepathId = spHelperDev.getString("OperationID");

        // firstOrError emits the first pack that write yields and fails if write yields none.
        final Single<Pack> fetch = productionRetrofit.create(PackageService.class)
                .fetchSinglePackage(carepathId, packID, patientId)
                .map(pack -> {
                    linkPreviousTitle(pack);
                    return pack;
                })
                .flatMap(realmAgent::write)
                .firstOrError();
        return fetch;
    }

    @NonNull
    public Single<Pack> fetch(@NonNull RealmAgent realmAgent,
                              @NonNull Single<Pack> pack,
                              @NonNull PackType packType) {
        // Cached packs are compared by enum type here, while the sync below compares the type
        // string with packType.name().
        final Single<Pack> load = realmAgent.read(Pack.class)
                .filter(pack1 -> pack1.getType() == packType)
                .toList()
                .flatMap(packs -> packs.isEmpty() ?
                        pack : Single.just(packs.get(0)));
        return load;
    }

    @NonNull
    public Single<Pack> sync(@NonNull RealmAgent realmAgent,
                             @NonNull Retrofit productionRetrofit,
                             @NonNull SPHelper spHelperDev,
                             @NonNull PackType packType,
                             @NonNull TokenHelper tokenHelper) {
        final String patientId = tokenHelper.getToken();
        final String carepathId = spHelperDev.getString("OperationID");

        final Single<Pack> fetch = productionRetrofit.create(PackageService.class)
                .fetchPackages(carepathId, patientId)
                .flatMap(packs -> {
                    // Removing through the iterator drops non-matching packs during the loop
                    // without a ConcurrentModificationException. The list returned by the service
                    // is changed in place.
                    final Iterator<Pack> packIterator = packs.iterator();
                    while (packIterator.hasNext()) {
                        final Pack pack = packIterator.next();
                        if (!pack.getPackTypeStr().equals(packType.name())) {
                            packIterator.remove();
                        }
                    }
                    // When no pack of the requested type is found, the Single fails with
                    // ResourceNotFoundException.
                    if (packs.isEmpty()) {
                        throw new ResourceNotFoundException();
                    }
                    // Only the ID of this list entry is used, and the full pack comes from a
                    // second fetchSinglePackage request.
                    final Pack pack = packs.get(0);
                    return productionRetrofit.create(PackageService.class)
                            .fetchSinglePackage(carepathId, pack.getId(), patientId);
                })
                .map(pack -> {
                    linkPreviousTitle(pack);
                    return pack;
                })
                .flatMap(realmAgent::write)
                .firstOrError();
        return fetch;
    }

    @NonNull
    public Single<List<Pack>> syncAll(@NonNull RealmAgent realmAgent,
                                      @NonNull Retrofit productionRetrofit,
                                      @NonNull SPHelper spHelperDev,
                                      @NonNull String timelineItemID,
                                      @NonNull TokenHelper tokenHelper,
                                      @NonNull PackType... excludePackTypes) {
        final String patientId = tokenHelper.getToken();
        final String carepathId = spHelperDev.getString("OperationID");

        final Single<List<Pack>> load = productionRetrofit.create(PackageService.class)
                .fetchPackages(carepathId, patientId)
                .flatMapIterable(list -> list)

                .flatMap(pack -> {
                    // Each pack gets the ID of the timeline item whose infoID equals the pack ID.
                    // defaultIfEmpty passes the pack on unchanged when no item matches, and a pack
                    // matching several items is emitted once per item.
                    return realmAgent.read(TimelineItem.class)
                    .filter(insight -> pack.getId().equals(insight.getInfoID()))
                    .map(insight -> pack.setTimelineItemID(insight.getID()))
                    .defaultIfEmpty(pack);
                })

                .filter(pack -> pack.getTimelineID().equals(timelineItemID))
                .filter(pack -> !Arrays.asList(excludePackTypes).contains(pack.getType()))
                .toList();
        return load;
    }

    /**
     * Applies the same linking as updateSections to one pack. A TEXT or IMAGE section that follows
     * a TITLE links to it. Any other such section takes the pack title, including one at index 0,
     * where get(-1) throws and is caught.
     */
    private Pack linkPreviousTitle(Pack pack) {
        final SectionType[] sectionTypes = {
                SectionType.TEXT,
                SectionType.IMAGE
        };
        int index = 0;
        for (Section section : pack.getSections()) {
            if (Arrays.asList(sectionTypes).contains(section.getType())) {
                    try {
                        final Section lastSection = pack.getSections()
                                .get(index - 1);
                        if (lastSection.getType() == SectionType.TITLE) {
                            section.setTitleSection(lastSection);
                        } else {
                            section.setPackTitle(pack.getTitle());
                        }
                    } catch (RuntimeException e) {
                        section.setPackTitle(pack.getTitle());
                    }
            }
            // NO_ICON sections take the pack's icon, and every section records the pack ID.
            if (section.getIconTypeStr().equals("NO_ICON")) {
                section.setIconTypeStr(pack.getIconTypeStr());
            }
            section.setPackID(pack.getId());
            index++;
        }
        return pack;
    }
}
