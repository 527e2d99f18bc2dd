/*
 * Loads and syncs the info packs for four tabs: surgery, pre-surgery, at hospital and after
 * surgery. fetch serves cached packs from Realm and falls back to a Single supplied by the caller
 * when none match. sync requests the four pack types from PackageService, links text and image
 * sections to a heading and writes the packs to Realm. Both paths reduce the result to the first
 * pack of each type string.
 */
package com.prisalin.buddycare.model.logic.pack;

import androidx.annotation.NonNull;

import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.prisalin.buddycare.model.pojo.pack.PackType;
import com.prisalin.buddycare.model.pojo.pack.Section;
import com.prisalin.buddycare.model.pojo.pack.SectionType;
import com.prisalin.buddycare.model.service.PackageService;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Retrofit;

public enum InfoPackageAction {
    INSTANCE;

    @NonNull
    public Single<List<Pack>> fetch(@NonNull RealmAgent realmAgent,
                                    @NonNull Single<List<Pack>> packages,
                                    @NonNull String operationID) {
        // Cached packs of any other type are ignored.
        final PackType[] packTypes = {
                PackType.SURGERY,
                PackType.PRE_SURGERY,
                PackType.AT_HOSPITAL,
                PackType.AFTER_SURGERY
        };
        // Cached packs are matched on their ID equalling operationID. The packages Single is
        // subscribed only when no cached pack matches, so its work runs only on a cache miss.
        final Single<List<Pack>> load = realmAgent.read(Pack.class)
                .filter(pack -> pack.getId().equals(operationID))
                .filter(pack -> Arrays.asList(packTypes).contains(pack.getType())) //only 4 tab needs
                .toList()
                .map(this::mapToFirstOfEachType)
                .flatMap(packages1 -> packages1.isEmpty() ?
                        packages : Single.just(packages1));
        return load;
    }

    @NonNull
    public Single<List<Pack>> sync(@NonNull RealmAgent realmAgent,
                                   @NonNull Retrofit productionRetrofit,
                                   @NonNull SPHelper spHelperDev,
                                   @NonNull final String operationID,
                                   @NonNull TokenHelper tokenHelper) {
        //type1: pre_surgrery type2: surgrery type3: at hospital type4: after surgery
        final String patientId = tokenHelper.getToken();
        final String carepathId = spHelperDev.getString("OperationID");

        // The request carries the patient token and the stored care path ID. Each returned pack is
        // written to Realm, and the written packs are collected before being reduced by type.
        final Single<List<Pack>> fetch = productionRetrofit.create(PackageService.class)
                .fetchFourTabInfoPackage(carepathId, "PRE_SURGERY", "SURGERY", "AT_HOSPITAL",
                        "AFTER_SURGERY", operationID, patientId)
                .map(packs -> {
                    updateSections(packs);
                    return packs;
                })
                .flatMap(packs -> realmAgent.write(packs.toArray(new Pack[0])))
                .toList()
                .map(this::mapToFirstOfEachType);
        return fetch;
    }

    /**
     * For each TEXT or IMAGE section, a TITLE section just before it becomes its title section,
     * and otherwise the section takes the pack title. For example, with [TITLE, TEXT, IMAGE] the
     * TEXT links to the TITLE and the IMAGE gets the pack title.
     */
    private List<Pack> updateSections(List<Pack> packs) {
        SectionType[] sectionTypes = {
                SectionType.TEXT,
                SectionType.IMAGE
        };
        for (Pack pack : packs) {
            if (pack == null
                    || pack.getSections() == null) {
                continue;
            }
            int index = 0;
            for (Section section : pack.getSections()) {
                if (Arrays.asList(sectionTypes).contains(section.getType())) {
                    // At index 0, get(-1) throws IndexOutOfBoundsException, and the catch gives a
                    // leading section the pack title.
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
                // Sections marked NO_ICON inherit the pack's icon, and every section records its
                // pack ID.
                if (section.getIconTypeStr().equals("NO_ICON")) {
                    section.setIconTypeStr(pack.getIconTypeStr());
                }
                section.setPackID(pack.getId());
                index++;
            }
        }
        return packs;
    }

    /**
     * Keeps the first pack seen for each type string, in input order: [A SURGERY, B PRE_SURGERY, C
     * SURGERY] becomes [A, B].
     */
    private List<Pack> mapToFirstOfEachType(@NonNull List<Pack> packs) {
        final List<Pack> mapped = new ArrayList<>();
        nextPack:
        for (Pack pack : packs) {
            for (Pack savedPack : mapped) {
                if (savedPack.getPackTypeStr()
                        .equals(pack.getPackTypeStr())) {
                    continue nextPack;
                }
            }
            mapped.add(pack);
        }
        return mapped;
    }

}
