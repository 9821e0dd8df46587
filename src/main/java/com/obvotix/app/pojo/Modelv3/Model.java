/*
 * Describes one model in a flat data holder: ids and make and model names, spec strings such as
 * capacity, power, mileage and weight, a price range, a launch date and review figures. It also
 * holds a primary dealer with its offer list, a secondary dealer count, photos and a list of
 * versions. The only logic is field access, and each getter returns the stored reference, so the
 * photos array and the lists are shared with the caller. Changes made through them reach this
 * object.
 */
package com.obvotix.app.pojo.Modelv3;

import com.obvotix.app.pojo.DealerPQ.DealerDetails.Offers;
import com.obvotix.app.pojo.Modelv3Details.VersionList;

import java.util.ArrayList;

public class Model {

    private String capacity;

    private String dealerId;

    /**
     * This Boolean wrapper has a getter but nothing in this class assigns it, so it can be null.
     * Check it before unboxing or a NullPointerException follows.
     */
    private Boolean isAreaExists;

    private String maxPower;

    private String modelId;

    private String reviewRate;

    /**
     * This flag is also read-only here and may be null, so check it before unboxing.
     */
    private Boolean isExShowroomPrice;

    private String smallDescription;

    /**
     * The expected minimum and maximum prices are separate strings. Nothing checks that either is
     * numeric or that the minimum does not exceed the maximum.
     */
    private String expectedMaxPrice;

    private String makeName;

    /**
     * One dealer object; its offers sit beside it in primaryDealerOffers rather than inside
     * PrimaryDealer.
     */
    private PrimaryDealer primaryDealer;

    /**
     * Unlike the other collections this is a plain array, and getPhotos returns this same array,
     * so writing into it changes the model.
     */
    private Photos[] photos;

    private String pqId;

    private String modelName;

    private String mileage;

    private ArrayList<Offers> primaryDealerOffers;

    private String expectedMinPrice;

    /**
     * It is reached through getPremium and setPremium, which drop the is prefix used by the other
     * flag accessors.
     */
    private Boolean isPremium;

    /**
     * As a primitive int it reads 0 when never set, while the wrapper fields read null.
     */
    private int secondaryDealerCount;

    /**
     * Entries use the VersionList type from Modelv3Details, the same type that ModelDetail holds.
     */
    private ArrayList<VersionList> versionList;

    private String expectedLaunchDate;

    private Boolean isUpcoming;

    private String weight;

    private String reviewCount;

    private String makeId;

    /**
     * This flag is also only read here and may be null.
     */
    private Boolean isDiscontinued;

    public String getCapacity ()
    {
        return capacity;
    }

    public void setCapacity (String capacity)
    {
        this.capacity = capacity;
    }

    public String getDealerId ()
    {
        return dealerId;
    }

    public void setDealerId (String dealerId)
    {
        this.dealerId = dealerId;
    }

    public Boolean getIsAreaExists ()
    {
        return isAreaExists;
    }

    public String getMaxPower ()
    {
        return maxPower;
    }

    public void setMaxPower (String maxPower)
    {
        this.maxPower = maxPower;
    }

    public String getModelId ()
    {
        return modelId;
    }

    public void setModelId (String modelId)
    {
        this.modelId = modelId;
    }

    public String getReviewRate ()
    {
        return reviewRate;
    }

    public void setReviewRate (String reviewRate)
    {
        this.reviewRate = reviewRate;
    }

    public Boolean getIsExShowroomPrice ()
    {
        return isExShowroomPrice;
    }

    public String getSmallDescription ()
    {
        return smallDescription;
    }

    public void setSmallDescription (String smallDescription)
    {
        this.smallDescription = smallDescription;
    }

    public String getExpectedMaxPrice ()
    {
        return expectedMaxPrice;
    }

    public void setExpectedMaxPrice (String expectedMaxPrice)
    {
        this.expectedMaxPrice = expectedMaxPrice;
    }

    public String getMakeName ()
    {
        return makeName;
    }

    public void setMakeName (String makeName)
    {
        this.makeName = makeName;
    }

    public PrimaryDealer getPrimaryDealer ()
    {
        return primaryDealer;
    }

    public void setPrimaryDealer (PrimaryDealer primaryDealer)
    {
        this.primaryDealer = primaryDealer;
    }

    public Photos[] getPhotos ()
    {
        return photos;
    }

    public void setPhotos (Photos[] photos)
    {
        this.photos = photos;
    }

    public String getPqId ()
    {
        return pqId;
    }

    public void setPqId (String pqId)
    {
        this.pqId = pqId;
    }

    public String getModelName ()
    {
        return modelName;
    }

    public void setModelName (String modelName)
    {
        this.modelName = modelName;
    }

    public String getMileage ()
    {
        return mileage;
    }

    public void setMileage (String mileage)
    {
        this.mileage = mileage;
    }

    public ArrayList<Offers> getPrimaryDealerOffers ()
    {
        return primaryDealerOffers;
    }

    public void setPrimaryDealerOffers (ArrayList<Offers> primaryDealerOffers)
    {
        this.primaryDealerOffers = primaryDealerOffers;
    }

    public String getExpectedMinPrice ()
    {
        return expectedMinPrice;
    }

    public void setExpectedMinPrice (String expectedMinPrice)
    {
        this.expectedMinPrice = expectedMinPrice;
    }

    public Boolean getPremium ()
    {
        return isPremium;
    }

    public void setPremium (Boolean isPremium)
    {
        this.isPremium = isPremium;
    }

    public int getSecondaryDealerCount ()
    {
        return secondaryDealerCount;
    }

    public void setSecondaryDealerCount (int secondaryDealerCount)
    {
        this.secondaryDealerCount = secondaryDealerCount;
    }

    public ArrayList<VersionList> getVersionList ()
    {
        return versionList;
    }

    public void setVersionList (ArrayList<VersionList> versionList)
    {
        this.versionList = versionList;
    }

    public String getExpectedLaunchDate ()
    {
        return expectedLaunchDate;
    }

    public void setExpectedLaunchDate (String expectedLaunchDate)
    {
        this.expectedLaunchDate = expectedLaunchDate;
    }

    public Boolean getIsUpcoming ()
    {
        return isUpcoming;
    }

    public void setIsUpcoming (Boolean isUpcoming)
    {
        this.isUpcoming = isUpcoming;
    }

    public String getWeight ()
    {
        return weight;
    }

    public void setWeight (String weight)
    {
        this.weight = weight;
    }

    public String getReviewCount ()
    {
        return reviewCount;
    }

    public void setReviewCount (String reviewCount)
    {
        this.reviewCount = reviewCount;
    }

    public String getMakeId ()
    {
        return makeId;
    }

    public void setMakeId (String makeId)
    {
        this.makeId = makeId;
    }

    public Boolean getIsDiscontinued ()
    {
        return isDiscontinued;
    }
}
