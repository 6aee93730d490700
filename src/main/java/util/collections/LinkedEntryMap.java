/*
 * Doubly linked list of immutable key/value entries kept in insertion order, with lookup by a
 * linear scan from head. Iterators from iterator() and listenerIterator() are registered in
 * iteratorListeners. remove() notifies each registered iterator before unlinking the entry, so an
 * iterator standing on or ending at that entry can move to a neighbour while the links are still
 * intact. Iterators are held by weak reference, so one that is no longer referenced can be
 * collected and stops being notified.
 */
package util.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A linked list of key/value entries that can be iterated safely while entries
 * are removed.
 */
public class LinkedEntryMap<K, V> implements Iterable<Map.Entry<K,V>> {
    /**
     * An entry of the map, linked to the entries before and after it.
     */
    public static class Entry<K, V> implements Map.Entry<K, V> {
        /**
         * @return The key of the entry.
         */
        @Override
        public K getKey() {
            return key;
        }

        /**
         * @return The value of the entry.
         */
        @Override
        public V getValue() {
            return value;
        }
        /**
         * @throws java.lang.UnsupportedOperationException An entry modification is not supported
         */
        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Entry)) {
                return false;
            }
            Entry entry = (Entry) obj;
            // Keys and values must be non-null, since equality and hashing call methods on both
            // directly.
            return key.equals(entry.key) && value.equals(entry.value);
        }

        @Override
        public int hashCode() {
            // Uses the XOR of key and value hashes that Map.Entry specifies.
            return key.hashCode() ^ value.hashCode();
        }

        public Entry<K, V> next;
        public Entry<K, V> previous;
        public final K key;
        public final V value;

        public Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Walks the entries from a start entry to an end entry; subclasses choose the direction.
     */
    public static abstract class EntryIterator<K, V> implements Iterator,
            RemoveListener<K, V> {
        public Entry<K, V> cursor;
        public Entry<K, V> end;

        public EntryIterator(Entry<K, V> start, Entry<K, V> end) {
            this.end = end;
            this.cursor = start;
        }

        public abstract Entry<K, V> nextOf(Entry<K, V> entry);

        public abstract Entry<K, V> previousOf(Entry<K, V> entry);

        @Override
        public boolean hasNext() {
            return cursor != null;
        }

        @Override
        public Object next() {
            Entry<K, V> result = cursor;
            // Stops after end. Ascending over A, B, C with end C returns A, B, then C and sets
            // cursor to null. A null end stops after a single entry.
            cursor = cursor == end || end == null ? null : nextOf(cursor);
            return result;
        }

        @Override
        public void onEntryRemoved(Entry<K, V> entry) {
            // Runs before remove() unlinks the entry, so previousOf and nextOf still see its
            // neighbours. If the removed entry is both cursor and end, iteration stops; if it is
            // end, end steps back toward the start; if it is cursor, cursor advances past it.
            // Example: with cursor at B in A, B, C, removing B moves cursor to C, and removing C
            // instead moves end to B.
            if (end == entry && entry == cursor) {
                cursor = null;
                end = null;
            }

            if (end == entry) {
                end = previousOf(end);
            }

            if (cursor == entry) {
                cursor = cursor == end || end == null ? null : nextOf(cursor);
            }
        }
    }

    /**
     * Iterates from the head and also reaches entries added while iterating.
     */
    public class ListenableIterator implements Iterator,
            RemoveListener<K, V> {
        /**
         * current is the entry that next() returned last; atStart means the next call returns
         * head.
         */
        public Entry<K, V> current;
        public boolean atStart = true;

        @Override
        public Object next() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }

        @Override
        public boolean hasNext() {
            if (atStart) {
                return head != null;
            }
            // Reads current.next at call time, so entries appended after current are still
            // reached, unlike AscendingIterator, whose end is fixed.
            return current != null && current.next != null;
        }

        @Override
        public void onEntryRemoved(Entry<K, V> entry) {
            // Steps back to the removed entry's predecessor, which is still linked at this point,
            // so the following next() returns the entry after it. With no predecessor, atStart is
            // reset and next() returns the new head.
            if (entry == current) {
                current = current.previous;
                atStart = current == null;
            }
        }
    }

    /**
     * Lets an iterator move off an entry that is being removed.
     */
    public interface RemoveListener<K, V> {
        /** Notified when {@code entry} gets removed */
        void onEntryRemoved(Entry<K, V> entry);
    }

    /**
     * Walks from a later entry back toward an earlier one: next() follows previous, and when end
     * is removed end moves to end.next.
     */
    public static class DescendingIterator<K, V> extends EntryIterator<K, V> {
        public DescendingIterator(Entry<K, V> start, Entry<K, V> end) {
            super(start, end);
        }

        @Override
        public Entry<K, V> nextOf(Entry<K, V> entry) {
            return entry.previous;
        }

        @Override
        public Entry<K, V> previousOf(Entry<K, V> entry) {
            return entry.next;
        }
    }

    public static class AscendingIterator<K, V> extends EntryIterator<K, V> {
        public AscendingIterator(Entry<K, V> start, Entry<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public Entry<K, V> nextOf(Entry<K, V> entry) {
            return entry.next;
        }

        @Override
        public Entry<K, V> previousOf(Entry<K, V> entry) {
            return entry.previous;
        }
    }

    public Entry<K, V> head;
    public Entry<K, V> tail;
    /**
     * Values are never read; the weak keys act as a set of live iterators.
     */
    public WeakHashMap<RemoveListener<K,V>, Boolean> iteratorListeners =
        new WeakHashMap<RemoveListener<K,V>, Boolean>();
    public int size = 0;

    public Entry<K, V> findEntry(K k) {
        Entry<K, V> entry = head;
        // Keys must be non-null. The first entry whose key equals k is returned, or null when none
        // does.
        while (entry != null && !entry.key.equals(k)) {
            entry = entry.next;
        }
        return entry;
    }

    /**
     * An existing value is returned and never replaced; null is returned after a new entry is
     * appended.
     */
    public V putIfAbsent(K k, V v) {
        Entry<K, V> entry = findEntry(k);
        if (entry != null) {
            return entry.value;
        }
        addEntry(k,v);
        return null;
    }

    /**
     * Appends at tail without checking the key, so keys added only through putIfAbsent stay
     * unique. A null tail marks an empty list, and the new entry then becomes both head and tail.
     */
    public Entry<K,V> addEntry(K k, V v) {
        Entry<K, V> newEntry = new Entry<>(k, v);
        size++;
        if (tail == null) {
            head = newEntry;
            tail = head;
            return newEntry;
        }

        tail.next = newEntry;
        newEntry.previous = tail;
        tail = newEntry;
        return newEntry;
    }

    public V remove(K k) {
        Entry<K, V> toRemove = findEntry(k);
        if (toRemove == null) {
            return null;
        }
        size--;
        if (!iteratorListeners.isEmpty()) {
            for (RemoveListener<K,V> iter : iteratorListeners.keySet()) {
                iter.onEntryRemoved(toRemove);
            }
        }
        // A missing predecessor means the entry was head, and a missing successor means it was
        // tail; removing the only entry leaves both null.
        if (toRemove.previous != null) {
            toRemove.previous.next = toRemove.next;
        } else {
            head = toRemove.next;
        }
        if (toRemove.next != null) {
            toRemove.next.previous = toRemove.previous;
        } else {
            tail = toRemove.previous;
        }
        toRemove.next = null;
        toRemove.previous = null;
        return toRemove.value;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // tail is fixed as end now, so entries appended later are not reached. On an empty list
        // head is null and hasNext is false at once.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iteratorListeners.put(iterator, false);
        return iterator;
    }

    public ListenableIterator listenerIterator() {
        ListenableIterator iterator = new ListenableIterator();
        iteratorListeners.put(iterator, false);
        return iterator;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedEntryMap)) {
            return false;
        }
        LinkedEntryMap other = (LinkedEntryMap) obj;
        // Maps are equal when they have the same size and pairwise equal entries in the same
        // order; the iterators created here are registered as listeners like any others.
        if (size != other.size) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = other.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public int hashCode() {
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }

    @Override
    public String toString() {
        // Entries a=1 and b=2 give "[a=1, b=2]", and an empty map gives "[]".
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
