package com.brilelio.meichat.golden_house.entry;

import java.io.Serializable;

/**
 * A golden-house product offered for purchase: id, name, price in gold and image.
 */
public class HouseProduct implements Serializable {

    public String id;
    public String name;
    public String price;
    public String img;
}
