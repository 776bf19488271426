/*
 * Keeps the player's coin balance in Prefs under "key_coins" and holds the game's fixed price and
 * reward tables. Every balance change goes through updateCoins, which first writes the new value
 * and then sends a local broadcast carrying the old and new balances, so listening views can
 * animate the difference. addCoins and spendCoins are synchronized on the class, so their
 * read-then-write steps do not interleave with each other. The other methods only look up amounts
 * by stage, rank, level or pack size.
 */
package com.lordavel.bettyflood;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class CoinManager {

    public static boolean isEnabled() {
        return true;
    }

    public static int getCoins() {
        // Missing or unreadable data reads as 0 through Prefs.getInt.
        return Prefs.getInt(GameHelper.getAppContext(), "key_coins", 0);
    }

    public static String getCoinsText() {
        return String.valueOf(getCoins());
    }

    /**
     * Reads, then writes the sum, and always returns true. An int sum past Integer.MAX_VALUE wraps
     * to a negative balance.
     */
    public static synchronized boolean addCoins(int coins) {
        int currentCoins = getCoins();
        updateCoins(currentCoins, currentCoins + coins);
        return true;
    }

    /**
     * Clamps at zero: spending 30 from a balance of 20 stores 0, not -10. It returns true even
     * then, so a caller that must know whether the player could pay checks canAfford first.
     */
    public static synchronized boolean spendCoins(int coins) {
        int currentCoins = getCoins();
        int newCoins = currentCoins - coins;
        updateCoins(currentCoins, newCoins < 0 ? 0 : newCoins);
        return true;
    }

    /**
     * Equality counts as affordable: a balance of 50 can afford a cost of 50.
     */
    public static boolean canAfford(int coins) {
        return getCoins() - coins >= 0;
    }

    /**
     * Does not clamp, so the balance can go negative: with 30 coins, stage 1 (cost 50) stores -20
     * and returns -20.
     */
    public static int spendForStage(int stage) {
        int price = getStageCost(stage);
        int oldCoins = getCoins();
        int newCoins = oldCoins - price;
        updateCoins(oldCoins, newCoins);
        return newCoins;
    }

    /**
     * Writing before broadcasting means a receiver that rereads getCoins sees the new value. The
     * action and extra names must match the ones CoinsChangedReceiver checks.
     */
    private static void updateCoins(int oldCoins, int newCoins) {
        Context context = GameHelper.getAppContext();
        Prefs.putInt(context, "key_coins", newCoins);

        Intent intent = new Intent("com.lordavel.bettyflood.ACTION_COINS_CHANGED");
        intent.putExtra("extra_from_coins", oldCoins);
        intent.putExtra("extra_to_coins", newCoins);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static int getStartCoins() {
        return 5;
    }

    /**
     * Stage 1 costs 50, stages 2 and 3 cost 100, and every other value, including 0 and negatives,
     * costs 150.
     */
    public static int getStageCost(int stage) {
        int price;
        switch (stage) {
            case 1:
                price = 50;
                break;
            case 2:
            case 3:
                price = 100;
                break;
            default:
                price = 150;
                break;
        }
        return price;
    }

    /**
     * won takes precedence over halfFilled; if neither is set, the reward is 0. Stages other than
     * 1 and 2 use the default amounts.
     */
    public static int getRewardCoins(int stage, boolean won, boolean halfFilled) {
        // For example stage 2 half-filled earns 45, and stage 5 won earns 110.
        int coins = 0;
        switch (stage) {
            case 1:
                if (won) {
                    coins = 30;
                } else if (halfFilled) {
                    coins = 10;
                }

                break;
            case 2:
                if (won) {
                    coins = 65;
                } else if (halfFilled) {
                    coins = 45;
                }

                break;
            default:
                if (won) {
                    coins = 110;
                } else if (halfFilled) {
                    coins = 65;
                }

                break;
        }
        return coins;
    }

    /**
     * PRIMARY has no case and so costs 0; MASTER has no break but is the last case, so nothing
     * falls through. A null rank throws NullPointerException at the switch.
     */
    public static int getRankPrice(ChallengeRank rank) {
        int coins = 0;
        switch (rank) {
            case JUNIOR:
                coins = 2000;
                break;
            case SENIOR:
                coins = 4000;
                break;
            case PROFESSIONAL:
                coins = 6000;
                break;
            case MASTER:
                coins = 8000;
        }
        return coins;
    }

    /**
     * won takes precedence over halfFilled. A rank with no case returns 0.
     */
    public static int getRankReward(ChallengeRank rank, boolean won, boolean halfFilled) {
        // For example SENIOR pays 60 when won and 18 when only half-filled. A null rank throws
        // NullPointerException at the switch.
        int coins = 0;
        switch (rank) {
            case PRIMARY:
                if (won) {
                    coins = 10;
                } else if (halfFilled) {
                    coins = 3;
                }
                break;
            case JUNIOR:
                if (won) {
                    coins = 30;
                } else if (halfFilled) {
                    coins = 9;
                }
                break;
            case SENIOR:
                if (won) {
                    coins = 60;
                } else if (halfFilled) {
                    coins = 18;
                }
                break;
            case PROFESSIONAL:
                if (won) {
                    coins = 85;
                } else if (halfFilled) {
                    coins = 27;
                }
                break;
            case MASTER:
                if (won) {
                    coins = 110;
                } else if (halfFilled) {
                    coins = 33;
                }
                break;
        }
        return coins;
    }

    /**
     * Sharing pays 50 after a win and 25 otherwise.
     */
    public static int getShareReward(boolean won) {
        return won ? 50 : 25;
    }


    /**
     * Goes through spendCoins, so the charge clamps at zero and does not check whether the player
     * can afford it.
     */
    public static void unlockLevel(int levelPosition) {
        spendCoins(getLevelPrice(levelPosition));
    }

    public static String getLevelPriceLabel(int levelPosition) {
        // For example any level gives the label "$2000".
        return "$" + getLevelPrice(levelPosition);
    }

    public static int getLevelPrice(int levelPosition) {
        // levelPosition is ignored; every level costs 2000.
        return 2000;
    }

    public static String getPackPrice(int count) {
        // Returns a display price string: 30 and 90 have their own prices, and any other count,
        // such as 200, gets 29.99.
        String price;
        switch (count) {
            case 30:
                price = "9.99";
                break;
            case 90:
                price = "19.99";
                break;
            default:
                price = "29.99";
        }
        return price;
    }

    public static String getPackPriceSale(int count) {
        // Same counts as getPackPrice with lower strings, e.g. 30 gives 4.99 instead of 9.99.
        String price;
        switch (count) {
            case 30:
                price = "4.99";
                break;
            case 90:
                price = "9.99";
                break;
            default:
                price = "14.99";
        }
        return price;
    }

    public static String getChallengePackPrice(int count) {
        // Counts 400, 1300 and 3000 have their own prices; any other count gets 19.99.
        String price;
        switch (count) {
            case 400:
                price = "1.99";
                break;
            case 1300:
                price = "5.99";
                break;
            case 3000:
                price = "9.99";
                break;
            default:
                price = "19.99";
        }
        return price;
    }

    public static String getChallengePackSalePrice(int count) {
        // Same counts as getChallengePackPrice with lower strings; any other count gets 9.99.
        String price;
        switch (count) {
            case 400:
                price = "0.99";
                break;
            case 1300:
                price = "3.99";
                break;
            case 3000:
                price = "5.99";
                break;
            default:
                price = "9.99";
        }
        return price;
    }


}
