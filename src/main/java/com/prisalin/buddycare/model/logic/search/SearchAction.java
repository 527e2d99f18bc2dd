/*
 * Builds SearchItem lists for the search screen from locally stored information packs and timeline
 * items. Each pack section becomes one SearchItem through the shared mapSectionToSearchItem
 * helper, which picks a category string and an icon from the pack's type. getPackagesSearchItem
 * narrows packs to one timeline and four pack types, while getSinglePackSearchItems takes one pack
 * by ID and skips title sections. Timeline items are mapped separately, with an icon looked up by
 * icon type.
 */
package com.prisalin.buddycare.model.logic.search;

import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.prisalin.buddycare.model.pojo.pack.PackType;
import com.prisalin.buddycare.model.pojo.pack.Section;
import com.prisalin.buddycare.model.pojo.pack.SectionType;
import com.prisalin.buddycare.model.pojo.timeline.TimelineIconTypeMap;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.pojo.undefined.SearchItem;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.heraeus.heraeuscare.R;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.Arrays;
import java.util.List;

public enum SearchAction {
    INSTANCE;

    //获取疾病包内容中的给搜索用的数据
    public Single<List<SearchItem>> getPackagesSearchItem(RealmAgent realmAgent, String timeLineId) {
        // Only packs of these four types are searched, so every pack reaching
        // mapSectionToSearchItem from this method has a type in its list and never uses its
        // fallback.
        PackType[] filterType = new PackType[]{
                PackType.SURGERY,
                PackType.PRE_SURGERY,
                PackType.AT_HOSPITAL,
                PackType.AFTER_SURGERY,
        };

        // Packs without sections are dropped before the type check. Each remaining section is
        // flattened into its own item, stamped with the requested timeline ID, and dropped if it
        // has no title.
        return realmAgent.read(Pack.class)
                .filter(pack -> !pack.getSections().isEmpty())
                .filter(pack -> pack.getTimelineID().equals(timeLineId))
                .filter(pack -> Arrays.asList(filterType).contains(pack.getType()))
                .flatMap(pack ->
                        Flowable.fromIterable(pack.getSections())
                                .map(section -> mapSectionToSearchItem(section, pack)))
                .map(mapped -> mapped.setTimelineID(timeLineId))
                .filter(SearchItem::hasTitle)
                .toList();
    }

    /**
     * carepathIcons and packTypes are parallel arrays: a pack type's index in packTypes selects
     * both the icon and the category string.
     */
    private SearchItem mapSectionToSearchItem(Section section, Pack pack) {

        int[] carepathIcons = new int[]{
                R.drawable.infopackage_info_selected,
                R.drawable.infopackage_pre_selected,
                R.drawable.infopackage_hospital_selected,
                R.drawable.infopackage_post_selected
        };
        PackType[] packTypes = new PackType[]{
                PackType.SURGERY,
                PackType.PRE_SURGERY,
                PackType.AT_HOSPITAL,
                PackType.AFTER_SURGERY
        };
        // For example, AT_HOSPITAL is at index 2, giving category "2" and the hospital icon. A
        // type not in the array yields -1, which is reset to 0 so the array lookup stays in range
        // and the item falls back to category "0" and the info icon.
        int type = Arrays.asList(packTypes).indexOf(pack.getType());
        if (type == -1) type = 0;

        // The title comes from the previous title section's content when the section has one,
        // otherwise from the pack title.
        return new SearchItem(section.hasPrevSectionTitle()
                ? section.getPrevTitleSectionContent()
                : section.getPackTitle(),
                section.getContent(),
                String.valueOf(type),
                carepathIcons[type]);
    }

    //获取时间轴中的给搜索用的数据
    public Single<List<SearchItem>> getTimelineSearchItem(RealmAgent realmAgent) {
        return realmAgent.read(TimelineItem.class)
                .map(timelineItem -> {
                    int icon;
                    // Icon types missing from ICON_MAP fall back to the pre-questionnaire
                    // drawable. The containsKey check comes first so an absent key is never
                    // unboxed.
                    if (TimelineIconTypeMap.ICON_MAP.containsKey(timelineItem.getIconType()))
                        icon = TimelineIconTypeMap.ICON_MAP.get(timelineItem.getIconType());
                    else
                        icon = R.drawable.timeline_prequestionnaire;
                    return new SearchItem(timelineItem.getTitle(), timelineItem.getText(), timelineItem.getID(), icon);
                })
                .toList();
    }

    public Single<List<SearchItem>> getSinglePackSearchItems(RealmAgent realmAgent,
                                                             String packId) {
        // Unlike getPackagesSearchItem, this applies no type, timeline or title filter: any pack
        // type is accepted, so the index-0 fallback in mapSectionToSearchItem can apply. TITLE
        // sections are excluded, and no timeline ID is set on the items.
        return realmAgent.read(Pack.class)
                .filter(pack -> pack.getId().equals(packId))
                .flatMap(pack -> Flowable.fromIterable(pack.getSections())
                        .filter(section -> section.getType() != SectionType.TITLE)
                        .map(section -> mapSectionToSearchItem(section, pack)))
                .toList();
    }
}
