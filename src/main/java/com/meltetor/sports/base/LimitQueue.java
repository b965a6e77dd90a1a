package com.meltetor.sports.base;

import java.util.LinkedList;

/**
 * Keeps at most limit items; when full, enqueue drops the oldest without calling the listener.
 * Limit must be at least 1, or enqueue on an empty queue throws.
 */
public class LimitQueue<E> {
    private OnPollListener<E> pollListener = null;

    public interface OnPollListener<E>{
        void onPoll(E e);
    }

    public int limit;

    private LinkedList<E> items;

    public LimitQueue(int limit) {
        this.limit = limit;
        items = new LinkedList<>();
    }

    /**
     * Passes items to the listener oldest first, then empties the queue even when no listener is
     * set.
     */
    public void flush(){
        for (E item : items) {
            if(pollListener!=null){
                pollListener.onPoll(item);
            }
        }
        items.clear();
    }
    public void enqueue(E e){
        if(items.size()>=limit){
            items.removeFirst();
        }
        items.addLast(e);
    }

    public int size(){
        return items.size();
    }

    /**
     * Returns null when empty, so a stored null element looks the same as an empty queue.
     */
    public E dequeue(){
        return items.isEmpty() ? null:items.removeFirst();
    }

    public LimitQueue(int limit, OnPollListener<E> pollListener) {
        this(limit);
        this.pollListener = pollListener;
    }
}
