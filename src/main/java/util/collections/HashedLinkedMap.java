package util.collections;

import java.util.HashMap;

/**
 * A {@link LinkedEntryMap} that also keeps a {@link HashMap} index from keys to
 * their entries, so that finding an entry does not walk the list.
 */
public class HashedLinkedMap<K, V> extends LinkedEntryMap<K, V> {

    /**
     * Invariant: index holds exactly the keys in the list. putIfAbsent and remove update both.
     */
    public HashMap<K, Entry<K, V>> index = new HashMap<>();

    /**
     * Returns {@code true} if the map contains an entry with the given key.
     *
     * @param key the key to search for.
     * @return {@code true} when the given key is found.
     */
    public boolean contains(K key) {
        return index.containsKey(key);
    }

    /**
     * Returns the entry with the given key. If the key cannot be found then
     * {@code null} will be returned.
     *
     * @param k the key to search for.
     * @return the entry with the given key.
     */
    @Override
    public Entry<K, V> findEntry(K k) {
        return index.get(k);
    }

    @Override
    public V putIfAbsent(K key, V v) {
        // A duplicate key leaves the entry as is and returns its value.
        Entry<K, V> current = index.get(key);
        if (current != null) {
            return current.getValue();
        }

        index.put(key, addEntry(key, v));
        return null;
    }

    @Override
    public V remove(K key) {
        // super.remove finds the entry through findEntry, which reads index, so the key must leave
        // index only afterwards.
        V value = super.remove(key);
        index.remove(key);
        return value;
    }
}
