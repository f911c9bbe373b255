/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: makes a
 * new page holder (a holder.Holder) for each banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
