/*
 * Holds one string giving the next page reference.
 */
package com.melvinix.orbiter.vit.tunein.info;

public class InfoPaging {
    private String Next;

    public String getNext() {
        return Next;
    }

    public void setNext(String next) {
        Next = next;
    }
}
