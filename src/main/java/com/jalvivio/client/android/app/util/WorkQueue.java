/*
 * Implements a first-in, first-out queue as a singly linked chain of nodes: add and offer link a
 * new node after tail, while poll and remove unlink head and return its value. Only the queue
 * methods and size, isEmpty, clear and toArray() do any work; the bulk, search, iteration and
 * typed-array methods throw UnsupportedOperationException. Emptiness is judged by head alone, and
 * add and removeHead keep count in step with the chain.
 */
package com.jalvivio.client.android.app.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Queue;

/**
 * Light-weight Queue implementation backed by a linked list.
*/

public class WorkQueue<T> implements Queue<T> {
    // tail is the most recently added element & head is the next element to be polled.
    private Node<T> head, tail;
    /**
     * Number of linked nodes; toArray relies on it to know how many nodes to walk from head.
     */
    private int count;

    public WorkQueue() {
        clear();
        count = 0;
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        head = tail = null;
        count = 0;
    }

    @Override
    public boolean contains(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isEmpty() {
        return (head == null);
    }

    @Override
    public Iterator iterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public Object[] toArray() {
        Object[] returnObj = new Object[count];
        Node<T> temp = head;
        for (int i = 0; i < count; i++) {
            returnObj[i] = temp.obj;
            temp = temp.next;
        }
        return returnObj;
    }

    @Override
    public Object[] toArray(Object[] array) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean add(T object) {
        Node<T> temp = new Node<T>();
        temp.obj = object;
        // After the last element is polled, tail still points at that removed node, so both ends
        // are reset to the new node instead of linking onto the stale tail.
        if (isEmpty()) {
            tail = temp;
            head = temp;
            count++;
            return true;
        } else {
            tail.next = temp;
            tail = tail.next;
            count++;
            return true;
        }
    }

    @Override
    public T element() {
        if (isEmpty()) {
            throw new NoSuchElementException();
        }
        return head.obj;
    }

    @Override
    public boolean offer(T object) {
        return add(object);
    }

    @Override
    public T peek() {
        if (isEmpty()) {
            return null;
        }
        return head.obj;
    }

    @Override
    public T poll() {
        if (isEmpty()) {
            return null;
        }
        return removeHead();
    }

    @Override
    public T remove() {
        // Unlike poll, an empty queue throws here instead of returning null.
        if (isEmpty()) {
            throw new NoSuchElementException();
        }
        return removeHead();
    }

    /**
     * Callers must check isEmpty first. Example: after add(a) and add(b), removeHead returns a,
     * head moves to b's node and count drops from 2 to 1; clearing temp.next detaches the returned
     * node from the chain.
     */
    private T removeHead() {
        Node<T> temp = head;
        head = head.next;
        temp.next = null;
        count--;
        return temp.obj;
    }


    private class Node<T> {
        public T obj;
        public Node<T> next;
    }
}
