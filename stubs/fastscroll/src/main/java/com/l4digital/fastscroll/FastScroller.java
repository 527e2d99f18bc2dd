// Stands in for the l4digital FastScroller: only the section indexer interface that adapters implement.
package com.l4digital.fastscroll;

public final class FastScroller {
    private FastScroller() {
    }

    public interface SectionIndexer {
        CharSequence getSectionText(int position);
    }
}
