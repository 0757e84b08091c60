package norlevo

/** The encyclopedia screen as its presenter sees it. */
interface HealthCareEncyclopediaView
