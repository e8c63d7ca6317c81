/*
 * Models a nested item tree as a serializable bean: each node holds descriptive text, calorie
 * values as strings, a price range, a sequence number, and lists of child GroupItems,
 * SelectionGroup and SuggestedItems. Besides plain getters and setters, the copy constructor
 * writes the source through Java serialization into a byte array and reads it back, then takes
 * each field from the result. That needs every object reachable from these fields to be
 * serializable, including the nested SelectionGroup and SuggestedItems entries.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class GroupItems implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean availableOnline;
    /**
     * Calorie values are text, so they must be parsed before comparing; as strings, "450" sorts
     * before "90".
     */
    private String calorieDefault;
    private String calorieMaximum;
    private String calorieMinimum;
    private String description;
    private String frontEndDescription;
    private String id;
    private String image;
    /**
     * Holds further GroupItems, so the tree can have any depth, and the copy constructor
     * serializes all of it.
     */
    private List<GroupItems> items;
    /**
     * A double, like minimumPrice; nothing checks that minimumPrice stays at or below it.
     */
    private double maximumPrice;
    private double minimumPrice;
    private String name;
    private List<SelectionGroup> selectionGroups;
    private int sequence;
    private List<GroupItems> subItems;
    private List<SuggestedItems> suggestedItems;

    /**
     * Declared explicitly because the copy constructor removes Java's default one; reference
     * fields start null and numbers start at 0.
     */
    public GroupItems() {
    }

    /**
     * Copies other through a serialization round trip, so the copy shares no list or element with
     * it: changing one leaves the other as it was.
     */
    public GroupItems(GroupItems other) {
        // Starts as the source so that, if serialization fails, the field copies below still run
        // and share the source's lists. A null other is written and read back as null, so the
        // first field access then throws NullPointerException.
        GroupItems copy = other;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Walks everything reachable from other; any object that is not serializable raises
            // NotSerializableException, which is an IOException.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(other);
            // Closing flushes the buffered stream into baos, so toByteArray below sees every byte.
            oos.close();
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(baos.toByteArray()));
            copy = (GroupItems) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Prints the trace and carries on instead of rethrowing, so in that case this object
            // ends up sharing lists with the source.
            e.printStackTrace();
        }
        // A constructor cannot replace this with the object readObject returned, so each field is
        // copied over by hand. A new field must get its own line here, or copies leave it at its
        // default.
        this.availableOnline = copy.availableOnline;
        this.calorieDefault = copy.calorieDefault;
        this.calorieMaximum = copy.calorieMaximum;
        this.calorieMinimum = copy.calorieMinimum;
        this.description = copy.description;
        this.frontEndDescription = copy.frontEndDescription;
        this.id = copy.id;
        this.image = copy.image;
        this.items = copy.items;
        this.maximumPrice = copy.maximumPrice;
        this.minimumPrice = copy.minimumPrice;
        this.name = copy.name;
        this.selectionGroups = copy.selectionGroups;
        this.sequence = copy.sequence;
        this.subItems = copy.subItems;
        this.suggestedItems = copy.suggestedItems;
    }

    /**
     * Returns a boxed Boolean that is null when unset; unboxing it then throws
     * NullPointerException.
     */
    public Boolean isAvailableOnline() {
        return availableOnline;
    }

    public void setAvailableOnline(Boolean availableOnline) {
        this.availableOnline = availableOnline;
    }

    public String getCalorieDefault() {
        return calorieDefault;
    }

    public void setCalorieDefault(String calorieDefault) {
        this.calorieDefault = calorieDefault;
    }

    public String getCalorieMaximum() {
        return calorieMaximum;
    }

    public void setCalorieMaximum(String calorieMaximum) {
        this.calorieMaximum = calorieMaximum;
    }

    public String getCalorieMinimum() {
        return calorieMinimum;
    }

    public void setCalorieMinimum(String calorieMinimum) {
        this.calorieMinimum = calorieMinimum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFrontEndDescription() {
        return frontEndDescription;
    }

    public void setFrontEndDescription(String frontEndDescription) {
        this.frontEndDescription = frontEndDescription;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the live list, so edits through it change this object.
     */
    public List<GroupItems> getItems() {
        return items;
    }

    public void setItems(List<GroupItems> items) {
        this.items = items;
    }

    public double getMaximumPrice() {
        return maximumPrice;
    }

    public void setMaximumPrice(double maximumPrice) {
        this.maximumPrice = maximumPrice;
    }

    public double getMinimumPrice() {
        return minimumPrice;
    }

    public void setMinimumPrice(double minimumPrice) {
        this.minimumPrice = minimumPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SelectionGroup> getSelectionGroups() {
        return selectionGroups;
    }

    public void setSelectionGroups(List<SelectionGroup> selectionGroups) {
        this.selectionGroups = selectionGroups;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public List<GroupItems> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<GroupItems> subItems) {
        this.subItems = subItems;
    }

    public List<SuggestedItems> getSuggestedItems() {
        return suggestedItems;
    }

    public void setSuggestedItems(List<SuggestedItems> suggestedItems) {
        this.suggestedItems = suggestedItems;
    }

}
