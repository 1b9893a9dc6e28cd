/*
 * Pairs an int image value with a title; both are set in the constructor and read through
 * package-private getters.
 */
package com.dream.at.the.home.tool.health.weightbmi;

public class Item
{
        int image;
        String title;

        int getImage() {
            return image;
        }

        String getTitle() {
            return title;
        }

        Item(int image, String title) {
            this.image = image;
            this.title = title;
        }
    }
