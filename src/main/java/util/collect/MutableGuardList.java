/*
 * An ArrayList whose overridden mutating methods each call the subclass's checkMutable before
 * delegating to ArrayList. A subclass can therefore veto a change by throwing from checkMutable.
 */
package util.collect;

import java.util.ArrayList;
import java.util.Collection;

public abstract class MutableGuardList<E> extends ArrayList<E> {
  public MutableGuardList(int initialCapacity) {
    super(initialCapacity);
  }

  /**
   * Runs before every overridden mutation. If it throws, the ArrayList operation never runs and
   * the list is left as it was.
   */
  public abstract void checkMutable();

  @Override
  public boolean add(E object) {
    checkMutable();
    return super.add(object);
  }

  @Override
  public boolean addAll(Collection<? extends E> collection) {
    checkMutable();
    return super.addAll(collection);
  }

  @Override
  public void clear() {
    checkMutable();
    super.clear();
  }

  @Override
  public E remove(int location) {
    checkMutable();
    return super.remove(location);
  }

  @Override
  public boolean removeAll(Collection<?> collection) {
    checkMutable();
    return super.removeAll(collection);
  }

  /**
   * removeRange is protected in ArrayList. This override widens it to public while keeping the
   * same checkMutable guard.
   */
  @Override
  public void removeRange(int fromIndex, int toIndex) {
    checkMutable();
    super.removeRange(fromIndex, toIndex);
  }

  @Override
  public boolean retainAll(Collection<?> collection) {
    checkMutable();
    return super.retainAll(collection);
  }

  @Override
  public E set(int location, E object) {
    checkMutable();
    return super.set(location, object);
  }

  @Override
  public void add(int location, E object) {
    checkMutable();
    super.add(location, object);
  }

  @Override
  public boolean addAll(int location, Collection<? extends E> collection) {
    checkMutable();
    return super.addAll(location, collection);
  }

  @Override
  public boolean remove(Object object) {
    checkMutable();
    return super.remove(object);
  }
}
