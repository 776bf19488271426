/*
 * Checks CoinManager's balance arithmetic and its cost, reward and price tables against fixed
 * values, starting from the empty balance of a fresh app.
 */
package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoinManagerTest extends AppTest {
    @Test
    public void spendingClampsAtZeroAndAffordingIncludesTheWholeBalance() {
        CoinManager.addCoins(30);
        // Spending 50 out of 30 leaves 0, not -20.
        CoinManager.spendCoins(50);
        assertEquals(0, CoinManager.getCoins());
        CoinManager.addCoins(100);
        // Affording compares inclusively: a balance of 100 covers 100 but not 101.
        assertTrue(CoinManager.canAfford(100));
        assertFalse(CoinManager.canAfford(101));
        // spendForStage(1) returns 50, the same stage-1 cost as in the table below.
        assertEquals(50, CoinManager.spendForStage(1));
    }

    @Test
    public void stageCostsRewardsAndRankPricesFollowTheirTables() {
        // Costs indexed by stage; stage 0 costs as much as stage 4.
        int[] costs = {150, 50, 100, 100, 150};
        for (int stage = 0; stage < costs.length; stage++) {
            assertEquals(costs[stage], CoinManager.getStageCost(stage));
        }
        assertEquals(30, CoinManager.getRewardCoins(1, true, true));
        assertEquals(45, CoinManager.getRewardCoins(2, false, true));
        // With both flags false the reward is 0, as it is for MASTER at 495.
        assertEquals(0, CoinManager.getRewardCoins(3, false, false));
        assertEquals(10, CoinManager.getRankReward(ChallengeRank.PRIMARY, true, true));
        assertEquals(3, CoinManager.getRankReward(ChallengeRank.PRIMARY, false, true));
        assertEquals(110, CoinManager.getRankReward(ChallengeRank.MASTER, true, false));
        assertEquals(0, CoinManager.getRankReward(ChallengeRank.MASTER, false, false));
        // Prices indexed by rank index: primary is free and each later rank costs 2000 more.
        int[] prices = {0, 2000, 4000, 6000, 8000};
        for (ChallengeRank rank : ChallengeRank.values()) {
            assertEquals(prices[rank.getIndex()], CoinManager.getRankPrice(rank));
        }
    }
}
