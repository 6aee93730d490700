/*
 * Protobuf-lite style message holding a repeated list of Page values, created through
 * PageListBuilder from a single registered default instance. Mutation goes through the static
 * helpers, which replace the shared empty list with a private copy before the first add.
 */
package app.core;

import java.util.Objects;

public final class PageList extends LiteMessage<PageList, PageListBuilder> implements MessageContract {
    private static final PageList DEFAULT_INSTANCE;
    /**
     * Starts as the shared immutable EMPTY list, so any writer must copy it first, as addPages
     * does.
     */
    private ProtoList<Page> pages = (ProtoList<Page>) (ProtoList) ProtoArrayList.EMPTY;

    static {
        // Created and registered once at class load. newBuilder, dynamicMethod and
        // getDefaultInstance all use this one instance.
        PageList pageList = new PageList();
        DEFAULT_INSTANCE = pageList;
        LiteMessage.registerDefaultInstance(PageList.class, pageList);
    }

    public static void addPages(PageList pageList, Page page) {
        Objects.requireNonNull(page);
        ProtoList<Page> current = pageList.pages;
        // Copy-on-write: an immutable list, including the shared EMPTY default, is swapped for a
        // mutable copy, so the shared list is never modified.
        if (!current.isMutable()) {
            pageList.pages = LiteMessage.mutableCopy(current);
        }
        pageList.pages.add(page);
    }

    public static PageListBuilder newBuilder() {
        return (PageListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void clearPages(PageList pageList) {
        // Resets to the shared EMPTY list instead of clearing in place, so a later addPages makes
        // a fresh copy.
        pageList.pages = (ProtoList<Page>) (ProtoList) ProtoArrayList.EMPTY;
    }

    // Dispatches on the requested operation: 1 = initialization check, 3 = message info,
    // 4 = new instance, 5 = new builder, 6 = default instance.
    @Override
    public final Object dynamicMethod(int methodId, Object firstArg, Object secondArg) {
        // Subtracting one maps ids 1 to 6 onto indexes 0 to 5. Id 2, and any id outside that
        // range, falls through to null.
        int methodIndex = methodId - 1;
        if (methodIndex == 0) {
            // Reports the message as initialized (value 1) unconditionally.
            return (byte) 1;
        }
        if (methodIndex != 2) {
            if (methodIndex != 3) {
                if (methodIndex != 4) {
                    if (methodIndex != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new PageListBuilder(null);
            }
            return new PageList();
        }
        return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", Page.class});
    }

    public final int getPagesCount() {
        return this.pages.size();
    }

    public static PageList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
